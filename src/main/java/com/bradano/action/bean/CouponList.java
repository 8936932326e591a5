/*
 * Paged coupon list: data holds a pager and QuansBean entries. page_count is a primitive int that
 * reads 0 when never set, while the list reads null.
 */
package com.bradano.action.bean;

import java.util.List;

public class CouponList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PagerBean pager;
        private List<QuansBean> list;

        public PagerBean getPager() {
            return pager;
        }

        public List<QuansBean> getList() {
            return list;
        }

        public static class PagerBean {
            private int page_count;

            public int getPage_count() {
                return page_count;
            }
        }
    }
}
