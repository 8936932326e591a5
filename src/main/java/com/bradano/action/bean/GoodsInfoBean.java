/*
 * Wraps one GoodsBean under data and defines three Serializable nested shapes: supplier id and
 * name, a gallery image, and a related goods id and name. The outer class itself is not
 * Serializable, only its nested classes.
 */
package com.bradano.action.bean;

import java.io.Serializable;

public class GoodsInfoBean {
    private GoodsBean data;

    public GoodsBean getData() {
        return data;
    }

    public static class SupplierBean implements Serializable {
        private String supplier_id;
        private String supplier_name;

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }
    }

    /**
     * Keeps only the img_original string for each gallery image.
     */
    public static class GoodsGalleryBean implements Serializable {
        private String img_original;

        public String getImg_original() {
            return img_original;
        }
    }

    public static class RelativeGoodsBean implements Serializable {
        private String goods_id;
        private String goods_name;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }
    }
}
