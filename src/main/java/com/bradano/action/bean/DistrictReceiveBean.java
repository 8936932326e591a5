/*
 * Three-level region tree under data.list: each ListBean has a CityBean list, and each city has a
 * DistrictBean list. Every level repeats region_id and region_name, so the same id and name reads
 * work at each depth. A list left unset returns null, so code walking the tree must check before
 * iterating.
 */
package com.bradano.action.bean;

import java.util.List;

public class DistrictReceiveBean {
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
         * Top level of the tree; its city list holds the second level.
         */
        public static class ListBean {
            private String region_id;
            private String region_name;
            private List<CityBean> city;

            public String getRegion_id() {
                return region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public List<CityBean> getCity() {
                return city;
            }

            public static class CityBean {
                private String region_id;
                private String region_name;
                private List<DistrictBean> district;

                public String getRegion_id() {
                    return region_id;
                }

                public String getRegion_name() {
                    return region_name;
                }

                public List<DistrictBean> getDistrict() {
                    return district;
                }

                /**
                 * Leaf level: only an id and a name, with no further children.
                 */
                public static class DistrictBean {
                    private String region_id;
                    private String region_name;

                    public String getRegion_id() {
                        return region_id;
                    }

                    public String getRegion_name() {
                        return region_name;
                    }
                }
            }
        }
    }
}
