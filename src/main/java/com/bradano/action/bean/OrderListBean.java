/*
 * Holds one page of an order list reply: the orders and a pager whose page_count gives the total
 * number of pages, and reads 0 when unset.
 */
package com.bradano.action.bean;

import java.util.List;

public class OrderListBean {
    private List<OrdersBean> order_list;
    private PagerBean pager;

    public List<OrdersBean> getOrder_list() {
        return order_list;
    }

    public PagerBean getPager() {
        return pager;
    }

    public static class PagerBean {
        private int page_count;

        public int getPage_count() {
            return page_count;
        }
    }
}
