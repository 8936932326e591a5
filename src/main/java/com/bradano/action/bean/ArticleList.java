/*
 * Paged article listing: data carries the category list, a pager with the page count, and the
 * article entries of the current page.
 */
package com.bradano.action.bean;

import java.util.List;

public class ArticleList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryBean> category;
        private PagerBean pager;
        private List<ListBean> list;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public PagerBean getPager() {
            return pager;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Category id and name, both kept as strings.
         */
        public static class CategoryBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * page_count is a primitive int, so it is 0 rather than null when never set; callers
         * cannot tell a missing pager value from zero pages.
         */
        public static class PagerBean {
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }

        /**
         * One article row; article_id is kept as a String and add_time stays unparsed text.
         */
        public static class ListBean {
            private String article_id;
            private String title;
            private String add_time;
            private String file_url;

            public String getArticle_id() {
                return article_id;
            }

            public String getTitle() {
                return title;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getFile_url() {
                return file_url;
            }
        }
    }
}
