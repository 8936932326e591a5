/*
 * Models a settlement reply as a read-only tree, except for the default address id, which has a
 * setter so another address can be put in its place. The DataBean root holds a default address,
 * order totals, PayBean payment methods and supplier entries with their goods and shipping
 * choices. The shape is close to OrderCheckoutBean, but every nested type here is its own class,
 * so values cannot be passed between the two without copying.
 */
package com.bradano.action.bean;

import java.util.List;

public class PointsSettlement {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Root data; each getter returns null for any part that was never set.
     */
    public static class DataBean {
        private DefAddrBean def_addr;
        private OrderTotalBean order_total;
        /**
         * Uses the same PayBean as OrderCheckoutBean, so selection through setCheck works the same
         * way on both.
         */
        private List<PayBean> payment_list;
        private List<SupplierListBean> supplier_list;

        public DefAddrBean getDef_addr() {
            return def_addr;
        }

        public OrderTotalBean getOrder_total() {
            return order_total;
        }

        public List<PayBean> getPayment_list() {
            return payment_list;
        }

        public List<SupplierListBean> getSupplier_list() {
            return supplier_list;
        }

        /**
         * Same fields as the checkout address, but a distinct class, so values must be copied
         * field by field between them.
         */
        public static class DefAddrBean {
            private String address_id;
            private String consignee;
            private String mobile;
            private String province_name;
            private String city_name;
            private String district_name;
            private String address;

            public String getAddress_id() {
                return address_id;
            }

            /**
             * address_id is the only settable field here, so changing the address swaps only the
             * id; consignee, mobile and the address text keep their old values.
             */
            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince_name() {
                return province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * Holds only exchange_integral and the formatted shipping fee, both as strings.
         */
        public static class OrderTotalBean {
            private String exchange_integral;
            private String shipping_fee_formated;

            public String getExchange_integral() {
                return exchange_integral;
            }

            public String getShipping_fee_formated() {
                return shipping_fee_formated;
            }
        }

        /**
         * Unlike the checkout supplier entry, this one has no supplier_id; the id sits on each
         * ShippingListBean instead.
         */
        public static class SupplierListBean {
            private List<GoodsListBean> goods_list;
            private List<ShippingListBean> shipping_list;

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public List<ShippingListBean> getShipping_list() {
                return shipping_list;
            }

            public static class GoodsListBean {
                /**
                 * rec_id identifies each goods row; it is the one field here that the checkout
                 * goods entry lacks.
                 */
                private String rec_id;
                private String goods_thumb;
                private String goods_name;
                private String goods_attr;
                private String goods_price;
                private String goods_number;

                public String getRec_id() {
                    return rec_id;
                }

                public String getGoods_thumb() {
                    return goods_thumb;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_attr() {
                    return goods_attr;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_number() {
                    return goods_number;
                }
            }

            /**
             * Pairs supplier_id with shipping_id, so a chosen shipping option can be matched back
             * to its supplier.
             */
            public static class ShippingListBean {
                private String supplier_id;
                private String shipping_id;

                public String getSupplier_id() {
                    return supplier_id;
                }

                public String getShipping_id() {
                    return shipping_id;
                }
            }
        }
    }
}
