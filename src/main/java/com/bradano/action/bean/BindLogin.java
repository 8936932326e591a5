/*
 * Carries only a user id under data; getData returns null until the field is written.
 */
package com.bradano.action.bean;

public class BindLogin {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
