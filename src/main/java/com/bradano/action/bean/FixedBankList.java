package com.bradano.action.bean;

import java.util.List;

public class FixedBankList {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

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
