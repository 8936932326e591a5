/*
 * Holds one product section: title, type, a BannerBean list under ad, and a ListBean list of goods
 * with id, name, shop price and thumbnail, all as strings.
 */
package com.bradano.action.bean;

import java.util.List;

public class Product {
    private String title;
    private String type;
    private List<BannerBean> ad;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<BannerBean> getAd() {
        return ad;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String goods_id;
        private String goods_name;
        /**
         * shop_price is text, so it must be parsed before any arithmetic or sorting by price.
         */
        private String shop_price;
        private String goods_thumb;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }
    }
}
