/*
 * Serializable option with an id and a label, plus a settable TAG_Layout int that starts at 0 and
 * is the only field callers can change.
 */
package com.bradano.action.bean;

import java.io.Serializable;

public class GoodsValues implements Serializable {
    private String id;
    private String label;
    private int TAG_Layout;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getTAG_Layout() {
        return TAG_Layout;
    }

    public void setTAG_Layout(int TAG_Layout) {
        this.TAG_Layout = TAG_Layout;
    }
}
