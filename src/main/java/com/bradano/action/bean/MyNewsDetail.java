/*
 * Holds one message-detail reply: a top-level message string and a nested DataBean whose getters
 * return the title, receive time and message text, all as strings.
 */
package com.bradano.action.bean;

public class MyNewsDetail {
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String receive_time;
        private String message;

        public String getTitle() {
            return title;
        }

        public String getReceive_time() {
            return receive_time;
        }

        public String getMessage() {
            return message;
        }
    }
}
