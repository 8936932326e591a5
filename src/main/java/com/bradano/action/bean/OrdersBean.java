/*
 * Holds one entry of an order list: ids, status, can_do, order time, shipping, shop name, fee
 * totals, counts and flags, and the goods lines as a List<GoodsBean>. Setters store and getters
 * return values unchanged, so fees and counts stay text that callers must parse.
 */
package com.bradano.action.bean;

import java.util.List;

/**
 * Unlike OrderInfoBean, this class does not implement Serializable, so handing an instance to a
 * Java ObjectOutputStream throws NotSerializableException.
 */
public class OrdersBean {

    private String order_id;
    private String order_sn;
    private String status;
    /**
     * can_do is a String here, whereas OrderInfoBean keeps can_do as an int; code moving values
     * between the two must convert, and an unset value here is null, not 0.
     */
    private String can_do;
    private String order_time;
    private String shipping_id;
    private String shipping_name;
    private String shopname;
    private String total_fee;
    private String pay_id;
    private String invoice_no;
    private String back_can;
    private String format_total_fee;
    /**
     * goods_count is stored apart from goods_list and never recomputed from the list's size, so
     * the two can disagree if only one of them is set.
     */
    private String goods_count;
    private String is_finance;

    public String getIs_qianyue() {
        return is_qianyue;
    }

    public void setIs_qianyue(String is_qianyue) {
        this.is_qianyue = is_qianyue;
    }

    /**
     * is_qianyue is declared after its accessors above; field order has no effect in Java, so the
     * getter and setter work the same.
     */
    private String is_qianyue;
    private List<GoodsBean> goods_list;

    public String getIs_finance() {
        return is_finance;
    }

    public void setIs_finance(String is_finance) {
        this.is_finance = is_finance;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public List<GoodsBean> getGoods_list() {
        return goods_list;
    }

    /**
     * The list is stored by reference, not copied: later changes to the caller's list show through
     * getGoods_list, and a null argument is stored as null.
     */
    public void setGoods_list(List<GoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public void setBack_can(String back_can) {
        this.back_can = back_can;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setFormat_total_fee(String format_total_fee) {
        this.format_total_fee = format_total_fee;
    }

    public void setShipping_id(String shipping_id) {
        this.shipping_id = shipping_id;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getShopname() {
        return shopname;
    }

    public String getBack_can() {
        return back_can;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getFormat_total_fee() {
        return format_total_fee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCan_do() {
        return can_do;
    }

    public void setCan_do(String can_do) {
        this.can_do = can_do;
    }

    public String getShipping_id() {
        return shipping_id;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getInvoice_no() {
        return invoice_no;
    }
}
