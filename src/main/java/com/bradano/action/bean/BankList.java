/*
 * Paged list of bank cards under data: a pager with the page count and one ListBean per card.
 * ListBean's is_default is the only field with a setter, so it is the one value callers can change
 * after the fields are filled, for example to move the default mark between cards locally.
 */
package com.bradano.action.bean;

import java.util.List;

public class BankList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PagerBean pager;
        private List<ListBean> list;

        public PagerBean getPager() {
            return pager;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Primitive page_count reads 0 when never set.
         */
        public static class PagerBean {
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }

        public static class ListBean {
            private String id;
            private String card_name;
            private String card_info;
            private String card_number;
            private String bank_icon;
            private String is_default;
            private String bank_color;

            public String getId() {
                return id;
            }

            public String getCard_name() {
                return card_name;
            }

            public String getCard_info() {
                return card_info;
            }

            public String getCard_number() {
                return card_number;
            }

            public String getBank_icon() {
                return bank_icon;
            }

            public String getIs_default() {
                return is_default;
            }

            /**
             * Flips the default flag in place; the value stays a String, so the text written must
             * match what readers compare against.
             */
            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public String getBank_color() {
                return bank_color;
            }
        }
    }
}
