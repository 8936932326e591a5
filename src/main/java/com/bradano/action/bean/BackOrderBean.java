/*
 * Flat return-order row: back id, two status strings (status_back and status_refund), a reason, an
 * amount and the goods list. It matches BackListBean's shape but keys on back_id instead of
 * refund_id and adds the reason and refund status.
 */
package com.bradano.action.bean;

import java.util.List;

public class BackOrderBean {
    private String back_id;
    private String status_back;
    private String add_time;
    private String order_sn;
    /**
     * refund_money_1 is text; parse it before comparing or summing.
     */
    private String refund_money_1;
    private String back_reason;
    private String status_refund;
    private List<GoodsBean> goods_list;

    public String getBack_id() {
        return back_id;
    }

    public String getStatus_back() {
        return status_back;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getRefund_money_1() {
        return refund_money_1;
    }

    public String getBack_reason() {
        return back_reason;
    }

    public String getStatus_refund() {
        return status_refund;
    }

    public List<GoodsBean> getGoods_list() {
        return goods_list;
    }
}
