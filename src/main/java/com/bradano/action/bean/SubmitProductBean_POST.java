/*
 * Carries the fields of a goods submit request: goods_id, quick, number, a spec list and parent.
 * quick, number and spec have setters but no getters, so from outside they can only be written.
 */
package com.bradano.action.bean;

import java.util.List;

public class SubmitProductBean_POST {
    private String goods_id;
    private String quick;
    private String number;
    private List<String> spec;
    private String parent;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setQuick(String quick) {
        this.quick = quick;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSpec(List<String> spec) {
        this.spec = spec;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
