/*
 * Models the reply that fills a checkout page as a read-only tree. A DataBean root holds a default
 * address, payment methods, order totals, an order info block and one entry per supplier. Each
 * supplier entry holds its goods, a bonus list and shipping choices, and each goods entry can
 * carry favourable info whose gift list describes extra items. Nested types are static, so each
 * can be built and read without an enclosing instance. Every value except lists and nested objects
 * is kept as a string, prices and counts included.
 */
package com.bradano.action.bean;

import java.util.List;

public class OrderCheckoutBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Root of the checkout data; a getter returns null for any part that was never set, so callers
     * check before reading nested fields.
     */
    public static class DataBean {
        /**
         * Default delivery address; null when none was set, which callers must handle before
         * reading its fields.
         */
        private DefAddrBean def_addr;
        private String is_huping;
        private String finance_price;
        /**
         * Uses the same PayBean as PointsSettlement, so the mutable check flag on each entry can
         * mark the chosen payment method in place.
         */
        private List<PayBean> payment_list;
        private OrderTotalBean order_total;
        /**
         * One entry per supplier; goods, bonuses and shipping choices are grouped under it rather
         * than at the root.
         */
        private List<SupplierListBean> supplier_list;
        private OrderInfoBean order_info;

        public DefAddrBean getDef_addr() {
            return def_addr;
        }

        public String getIs_huping() {
            return is_huping;
        }

        public String getFinance_price() {
            return finance_price;
        }

        public List<PayBean> getPayment_list() {
            return payment_list;
        }

        public OrderTotalBean getOrder_total() {
            return order_total;
        }

        public List<SupplierListBean> getSupplier_list() {
            return supplier_list;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        /**
         * Address parts are separate strings, so a caller wanting one full line must join
         * province, city, district and address itself.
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
         * Totals arrive already formatted as display strings, so they can be shown as they are but
         * must be parsed before any arithmetic; discount is kept both raw and formatted.
         */
        public static class OrderTotalBean {
            private String goods_price_formated;
            private String shipping_fee_formated;
            private String bonus_formated;
            private String amount_formated;
            private String discount;
            private String formated_discount;

            public String getGoods_price_formated() {
                return goods_price_formated;
            }

            public String getShipping_fee_formated() {
                return shipping_fee_formated;
            }

            public String getBonus_formated() {
                return bonus_formated;
            }

            public String getAmount_formated() {
                return amount_formated;
            }

            public String getDiscount() {
                return discount;
            }

            public String getFormated_discount() {
                return formated_discount;
            }
        }

        public static class OrderInfoBean {
            /**
             * max_use_integral arrives as a string and needs parsing before any numeric
             * comparison.
             */
            private String max_use_integral;

            public String getMax_use_integral() {
                return max_use_integral;
            }
        }

        /**
         * Keeps each supplier's goods next to its own bonus and shipping lists, so choices are
         * made per supplier_id.
         */
        public static class SupplierListBean {
            private String supplier_id;
            private List<GoodsListBean> goods_list;
            private List<OrderQuansBean> bonus_list;
            private List<ShippingListBean> shipping_list;

            public String getSupplier_id() {
                return supplier_id;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            public List<OrderQuansBean> getBonus_list() {
                return bonus_list;
            }

            public List<ShippingListBean> getShipping_list() {
                return shipping_list;
            }

            /**
             * Each shipping option keeps only its shipping_id.
             */
            public static class ShippingListBean {
                private String shipping_id;

                public String getShipping_id() {
                    return shipping_id;
                }
            }

            public static class GoodsListBean {
                private String goods_thumb;
                private String goods_name;
                /**
                 * is_gift is a string, not a boolean, so any test on it has to compare text.
                 */
                private String is_gift;
                private String goods_attr;
                private String goods_price;
                private String goods_number;
                /**
                 * Each FavourableInfoBean holds a gift list, which gives two levels of nesting
                 * from a goods entry down to its GiftBean entries.
                 */
                private List<FavourableInfoBean> favourable_info;

                public String getGoods_thumb() {
                    return goods_thumb;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getIs_gift() {
                    return is_gift;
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

                public List<FavourableInfoBean> getFavourable_info() {
                    return favourable_info;
                }

                public static class FavourableInfoBean {
                    private List<GiftBean> gift;

                    public List<GiftBean> getGift() {
                        return gift;
                    }
                }

                /**
                 * Gift item with its own thumbnail, name, formatted price and count, all as
                 * strings.
                 */
                public static class GiftBean {
                    private String goods_thumb;
                    private String name;
                    private String formated_price;
                    private String num;

                    public String getGoods_thumb() {
                        return goods_thumb;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getFormated_price() {
                        return formated_price;
                    }

                    public String getNum() {
                        return num;
                    }
                }
            }
        }
    }
}
