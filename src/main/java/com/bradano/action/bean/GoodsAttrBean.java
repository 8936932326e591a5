/*
 * Two strings, attr_num and result, exposed through getters only, with no setters.
 */
package com.bradano.action.bean;

public class GoodsAttrBean {
    private String attr_num;
    private String result;

    public String getAttr_num() {
        return attr_num;
    }

    public String getResult() {
        return result;
    }
}
