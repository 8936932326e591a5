/*
 * Holds the full detail of one order as a mutable record: order ids and status, consignee and
 * address, shipping, many amount fields kept as text with a formated_ twin, the can_do number, and
 * nested invoiceBean and PayBean objects. Every setter stores its argument unchanged and every
 * getter returns what was stored, so nothing is parsed, checked or derived here, and totals,
 * discounts and their formatted text must arrive already computed. The fields are independent of
 * each other, so the class keeps no rule tying a raw amount to its formatted partner.
 */
package com.bradano.action.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can pass through Java object streams; the invoice field's
 * type, invoiceBean, is Serializable too, so it is written along with the order.
 */
public class OrderInfoBean implements Serializable{

    /**
     * String fields start as null, so a getter called before its setter returns null rather than
     * an empty string, and callers formatting these values for display must allow for that.
     */
    private String supplier_id;
    private String order_id;
    private String order_sn;
    private String status;
    private String add_time;
    private String consignee;
    private String mobile;
    private String address;
    private String invoice_no;
    private String shipping_name;
    /**
     * Amounts are stored as text, not numbers: comparing or summing them needs parsing by the
     * caller, and string order differs from numeric order, e.g. "100.00" sorts before "20.00"
     * because '1' comes before '2'.
     */
    private String goods_amount;
    private String formated_goods_amount;
    private String discount;
    private String formated_discount;
    private String integra;
    private String integral_money;
    private String formated_integral_money;
    private String surplus;
    private String formated_surplus;
    private String tax;
    private String formated_tax;
    private String bonus;
    private String formated_bonus;
    private String shipping_fee;
    private String formated_shipping_fee;
    private String money_paid;
    private String formated_money_paid;
    private String order_amount;
    private String formated_order_amount;
    private String how_oos;
    /**
     * can_do is a primitive int, unlike the String can_do in OrdersBean, so an instance whose
     * setCan_do was never called reports 0, which a caller cannot tell apart from an explicit 0.
     */
    private int can_do;
    private String is_finance;
    /**
     * finace_price has no formated_ twin, unlike total and formated_total below; its accessors
     * keep the same spelling, getFinace_price and setFinace_price, so any rename must change the
     * field and both methods together.
     */
    private String finace_price;
    /**
     * total and formated_total are plain stored values, not sums of the amount fields above;
     * nothing here adds goods_amount, shipping_fee or tax into them.
     */
    private String total;
    private String formated_total;
    /**
     * referer and message are plain text carried with the order; nothing in the class reads them,
     * so their meaning is set by whoever fills and reads the bean.
     */
    private String referer;
    private String message;
    /**
     * Nested objects are held by reference: setInvoice and setPayment keep the caller's instance
     * and the getters hand back that same instance, so a change made through one holder shows
     * through the other.
     */
    private invoiceBean invoice;
    private PayBean payment;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFinace_price() {
        return finace_price;
    }

    public void setFinace_price(String finace_price) {
        this.finace_price = finace_price;
    }

    public String getIs_finance() {
        return is_finance;
    }

    public void setIs_finance(String is_finance) {
        this.is_finance = is_finance;
    }

    public String getFormated_total() {
        return formated_total;
    }

    public void setFormated_total(String formated_total) {
        this.formated_total = formated_total;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public invoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(invoiceBean invoice) {
        this.invoice = invoice;
    }

    public PayBean getPayment() {
        return payment;
    }

    public void setPayment(PayBean payment) {
        this.payment = payment;
    }

    public int getCan_do() {
        return can_do;
    }

    public void setCan_do(int can_do) {
        this.can_do = can_do;
    }

    public void setIntegra(String integra) {
        this.integra = integra;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setFormated_goods_amount(String formated_goods_amount) {
        this.formated_goods_amount = formated_goods_amount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFormated_discount(String formated_discount) {
        this.formated_discount = formated_discount;
    }

    public void setIntegral_money(String integral_money) {
        this.integral_money = integral_money;
    }

    public void setFormated_integral_money(String formated_integral_money) {
        this.formated_integral_money = formated_integral_money;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public void setFormated_surplus(String formated_surplus) {
        this.formated_surplus = formated_surplus;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setFormated_tax(String formated_tax) {
        this.formated_tax = formated_tax;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setFormated_bonus(String formated_bonus) {
        this.formated_bonus = formated_bonus;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setFormated_shipping_fee(String formated_shipping_fee) {
        this.formated_shipping_fee = formated_shipping_fee;
    }

    public void setMoney_paid(String money_paid) {
        this.money_paid = money_paid;
    }

    public void setFormated_money_paid(String formated_money_paid) {
        this.formated_money_paid = formated_money_paid;
    }

    /**
     * Setting order_amount leaves formated_order_amount, total and formated_total untouched; a
     * caller changing the amount must set each related field itself or they will show different
     * values.
     */
    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setFormated_order_amount(String formated_order_amount) {
        this.formated_order_amount = formated_order_amount;
    }

    public void setHow_oos(String how_oos) {
        this.how_oos = how_oos;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getReferer() {
        return referer;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getFormated_goods_amount() {
        return formated_goods_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFormated_discount() {
        return formated_discount;
    }

    public Object getIntegra() {
        return integra;
    }

    public String getIntegral_money() {
        return integral_money;
    }

    public String getFormated_integral_money() {
        return formated_integral_money;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getFormated_surplus() {
        return formated_surplus;
    }

    public String getTax() {
        return tax;
    }

    public String getFormated_tax() {
        return formated_tax;
    }

    public String getBonus() {
        return bonus;
    }

    public String getFormated_bonus() {
        return formated_bonus;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getFormated_shipping_fee() {
        return formated_shipping_fee;
    }

    public String getMoney_paid() {
        return money_paid;
    }

    public String getFormated_money_paid() {
        return formated_money_paid;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getFormated_order_amount() {
        return formated_order_amount;
    }

    public String getHow_oos() {
        return how_oos;
    }
}
