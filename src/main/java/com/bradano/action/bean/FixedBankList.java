/*
 * Unpaged list of banks under data, each with only an id and a bank name; unlike BankList it has
 * no pager, no card details and no default flag.
 */
package com.bradano.action.bean;

import java.util.List;

public class FixedBankList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String bank_name;

            public String getId() {
                return id;
            }

            public String getBank_name() {
                return bank_name;
            }
        }
    }
}
