/*
 * Holds one page of a goods list reply: a pager with the total page count, and GoodsListBean
 * entries with id, name, exchange_integral and thumbnail, all as strings.
 */
package com.bradano.action.bean;

import java.util.List;

public class PointsMall {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PagerBean pager;
        private List<GoodsListBean> goods_list;

        public PagerBean getPager() {
            return pager;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class PagerBean {
            /**
             * page_count is a primitive int, so it reads 0 rather than null when the reply gives
             * no count.
             */
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }

        /**
         * exchange_integral is text, so it must be parsed before any sum or comparison.
         */
        public static class GoodsListBean {
            private String goods_id;
            private String goods_name;
            private String exchange_integral;
            private String goods_thumb;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getExchange_integral() {
                return exchange_integral;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }
        }
    }
}
