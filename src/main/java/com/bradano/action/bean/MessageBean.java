/*
 * Paged message list under data: a pager with the page count, and ListBean rows holding an id, a
 * title, a receive time and a read marker.
 */
package com.bradano.action.bean;

import java.util.List;

public class MessageBean {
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
         * page_count reads 0 when never set.
         */
        public static class PagerBean {
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }

        public static class ListBean {
            private String l_id;
            private String title;
            private String receive_time;
            private String readed;

            public String getL_id() {
                return l_id;
            }

            public String getTitle() {
                return title;
            }

            public String getReceive_time() {
                return receive_time;
            }

            public String getReaded() {
                return readed;
            }

            /**
             * readed is the only settable field, so callers can change a row's read marker locally
             * without reloading the list; it is a String, so the text written must match what
             * readers compare against.
             */
            public void setReaded(String readed) {
                this.readed = readed;
            }
        }
    }
}
