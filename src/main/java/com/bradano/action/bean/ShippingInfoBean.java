/*
 * Holds one ShippingBean data entry; time, context and location are read through getters as
 * strings.
 */
package com.bradano.action.bean;

public class ShippingInfoBean {
    private String time;
    private String ftime;
    private String context;
    private String location;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    public String getLocation() {
        return location;
    }
}
