/*
 * Nested read-only holder for addresses: data, then data.list, then one ListBean per address. No
 * field has a setter and no constructor sets one, so every getter returns null until the fields
 * are written directly. Callers walking getData().getList() must check each level for null.
 */
package com.bradano.action.bean;

import java.util.List;

public class AddressListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One address entry; province, city and district each appear twice, as a bare field and a
         * matching _name field, and nothing here derives one from the other.
         */
        public static class ListBean {
            private String address_id;
            private String consignee;
            private String mobile;
            private String province;
            private String province_name;
            private String city;
            private String city_name;
            private String district;
            private String district_name;
            private String address;
            private String address_short_name;
            /**
             * is_default is a String, not a boolean, so callers compare its text rather than test
             * it as true or false.
             */
            private String is_default;

            public String getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getProvince_name() {
                return province_name;
            }

            public String getCity() {
                return city;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getDistrict() {
                return district;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public String getAddress() {
                return address;
            }

            public String getAddress_short_name() {
                return address_short_name;
            }

            public String getIs_default() {
                return is_default;
            }
        }
    }
}
