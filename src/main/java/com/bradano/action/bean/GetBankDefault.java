package com.bradano.action.bean;

public class GetBankDefault {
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
