/*
 * Holds the reply after submitting goods: a message and a DataBean that nests supplier entries,
 * each with goods entries that carry only rec_id.
 */
package com.bradano.action.bean;

import java.util.List;

public class SubmitProductBean {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SupplierListBean> supplier_list;

        public List<SupplierListBean> getSupplier_list() {
            return supplier_list;
        }

        public static class SupplierListBean {
            private List<GoodsListBean> goods_list;

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            /**
             * Only rec_id is kept per goods row, so callers walk supplier_list and then each
             * goods_list to collect the ids.
             */
            public static class GoodsListBean {
                private String rec_id;

                public String getRec_id() {
                    return rec_id;
                }
            }
        }
    }
}
