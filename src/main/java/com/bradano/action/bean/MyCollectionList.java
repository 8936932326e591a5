/*
 * Paged saved-goods list under data: a pager, and ListBean rows with ids, a name, a price string
 * and a thumbnail. Each row also has two local booleans, editMode and check, with setters; both
 * start false and are never derived from the row's other fields.
 */
package com.bradano.action.bean;

import java.util.List;

public class MyCollectionList {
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

        public static class PagerBean {
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }

        public static class ListBean {
            private String rec_id;
            private String goods_id;
            private String goods_name;
            /**
             * shop_price is text; parse it before any arithmetic.
             */
            private String shop_price;
            private String thumb;
            /**
             * editMode and check are the only settable fields, so per-row edit and selection state
             * lives in the row objects and is lost when the list is replaced with new objects.
             */
            private boolean editMode;
            private boolean check;

            public String getRec_id() {
                return rec_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getThumb() {
                return thumb;
            }

            public boolean isEditMode() {
                return editMode;
            }

            public void setEditMode(boolean editMode) {
                this.editMode = editMode;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
