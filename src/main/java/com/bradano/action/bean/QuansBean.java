/*
 * Holds one QuansBean entry: type_money, min_goods_amount, and the use start and end dates as
 * strings, an int is_used flag, and a status string.
 */
package com.bradano.action.bean;

public class QuansBean {
    private String type_money;
    private String min_goods_amount;
    private String use_startdate;
    private String use_enddate;
    /**
     * is_used is a primitive int, so it reads 0 when unset.
     */
    private int is_used;
    private String status;

    public String getType_money() {
        return type_money;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public String getUse_startdate() {
        return use_startdate;
    }

    public String getUse_enddate() {
        return use_enddate;
    }

    public int getIs_used() {
        return is_used;
    }

    public String getStatus() {
        return status;
    }
}
