/*
 * Wraps one article's title, add time and content under data; FixedArticleDetails extends it
 * unchanged, so both share these getters, and add_time stays unparsed text.
 */
package com.bradano.action.bean;

public class ArticleDetails {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String add_time;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }
    }
}
