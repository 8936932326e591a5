/*
 * Holds one page of a points-history reply as a read-only tree. DataBean carries surplus and
 * integral as strings, a pager with the total page count, and a list of ListBean change records.
 * Fields are private with getters only, so they cannot be changed from outside once set.
 */
package com.bradano.action.bean;

import java.util.List;

public class MyScores {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String surplus;
        private String integral;
        private PagerBean pager;
        private List<ListBean> list;

        public String getSurplus() {
            return surplus;
        }

        public String getIntegral() {
            return integral;
        }

        public PagerBean getPager() {
            return pager;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PagerBean {
            /**
             * A primitive int, so it reads 0 rather than null when no count was set.
             */
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }

        public static class ListBean {
            private String change_desc;
            private String change_time;
            /**
             * type is an int, but user_money and pay_points stay strings, so callers must parse
             * the amounts before any arithmetic.
             */
            private int type;
            private String user_money;
            private String pay_points;

            public String getChange_desc() {
                return change_desc;
            }

            public String getChange_time() {
                return change_time;
            }

            public int getType() {
                return type;
            }

            public String getUser_money() {
                return user_money;
            }

            public String getPay_points() {
                return pay_points;
            }
        }
    }
}
