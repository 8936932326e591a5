/*
 * A single bank entry under data with its name and id; getData returns null until filled.
 */
package com.bradano.action.bean;

public class GetBankDefault {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;
        private String id;

        public String getBank_name() {
            return bank_name;
        }

        public String getId() {
            return id;
        }
    }
}
