/*
 * Holds one promotion entry as seven String fields, act_name, url, time, sort, act_type, act_range
 * and type, each with a setter and getter that store and return the value unchanged, so ordering
 * and time handling happen in the caller.
 */
package com.bradano.action.bean;

public class PromotionBean {

    private String act_name;
    private String url;
    private String time;
    /**
     * sort is text, so comparing it as a string differs from numeric order unless parsed, e.g.
     * "10" sorts before "9".
     */
    private String sort;
    private String act_type;
    private String act_range;
    private String type;

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    public void setAct_range(String act_range) {
        this.act_range = act_range;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAct_name() {
        return act_name;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public String getSort() {
        return sort;
    }

    public String getAct_type() {
        return act_type;
    }

    public String getAct_range() {
        return act_range;
    }

    public String getType() {
        return type;
    }
}
