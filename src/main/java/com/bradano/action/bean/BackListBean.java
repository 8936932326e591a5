/*
 * Flat refund row with refund id, order number, time, status text, an amount string and the
 * GoodsBean list, with no nested data wrapper.
 */
package com.bradano.action.bean;

import java.util.List;

public class BackListBean {
    private String refund_id;
    private String order_sn;
    private String add_time;
    private String status_back;
    /**
     * The amount is held as a String, so any arithmetic needs explicit parsing.
     */
    private String refund_money_1;
    private List<GoodsBean> goods_list;

    public String getRefund_id() {
        return refund_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus_back() {
        return status_back;
    }

    public String getRefund_money_1() {
        return refund_money_1;
    }

    public List<GoodsBean> getGoods_list() {
        return goods_list;
    }
}
