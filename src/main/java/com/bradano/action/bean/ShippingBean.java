/*
 * Holds a tracking reply: state, nu and com as strings, plus a list of ShippingInfoBean entries.
 */
package com.bradano.action.bean;

import java.util.List;

public class ShippingBean {
    private String state;
    private String nu;
    private String com;
    private List<ShippingInfoBean> data;

    public String getState() {
        return state;
    }

    public String getNu() {
        return nu;
    }

    public String getCom() {
        return com;
    }

    public List<ShippingInfoBean> getData() {
        return data;
    }
}
