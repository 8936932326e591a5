/*
 * Pairs an order id with a PaymentBean; both getters return null until the fields are written.
 */
package com.bradano.action.bean;

public class AddOrderBean {
    private String order_id;
    private PaymentBean payment;

    public String getOrder_id() {
        return order_id;
    }

    public PaymentBean getPayment() {
        return payment;
    }
}
