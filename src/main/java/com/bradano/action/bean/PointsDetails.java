/*
 * Holds the detail reply for one goods entry: id, name, exchange_integral, market price,
 * goods_number and description as strings, an image list, and a specification list of GoodsGuiGe
 * entries. All fields are private with getters only.
 */
package com.bradano.action.bean;

import java.util.List;

public class PointsDetails {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goods_id;
        private String goods_name;
        private String exchange_integral;
        private String market_price;
        /**
         * goods_number is a string; parse it before comparing it with a wanted quantity.
         */
        private String goods_number;
        private String goods_desc;
        private List<ImgListBean> img_list;
        private List<GoodsGuiGe> specification;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getExchange_integral() {
            return exchange_integral;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public List<ImgListBean> getImg_list() {
            return img_list;
        }

        public List<GoodsGuiGe> getSpecification() {
            return specification;
        }

        /**
         * Each image entry keeps only img_original.
         */
        public static class ImgListBean {
            private String img_original;

            public String getImg_original() {
                return img_original;
            }
        }
    }
}
