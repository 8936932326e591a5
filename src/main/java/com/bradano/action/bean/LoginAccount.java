/*
 * Login reply with a numeric code, a message and a user id under data. code is a primitive int, so
 * it reads 0 when never set.
 */
package com.bradano.action.bean;

public class LoginAccount {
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
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
