package com.bradano.action.bean;

import java.io.Serializable;

/**
 * Describes one payment method with id, name, description and icon. check is the only field with a
 * setter, so it is the one value callers change, to carry the user's selection. Serializable, so
 * it can travel between Android components.
 */
public class PayBean implements Serializable {
    private String pay_id;
    private String pay_name;
    private String pay_desc;
    private String icon;
    private boolean check;

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
