/*
 * Paged goods list under data with a pager and GoodsBean entries; page_count is a primitive int,
 * so it reads 0 rather than null when missing.
 */
package com.bradano.action.bean;

import java.util.List;

public class GoodsListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PagerBean pager;
        private List<GoodsBean> list;

        public PagerBean getPager() {
            return pager;
        }

        public List<GoodsBean> getList() {
            return list;
        }

        public static class PagerBean {
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }
    }
}
