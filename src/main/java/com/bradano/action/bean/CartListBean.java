/*
 * Cart group for one supplier holding CartListBean2 items. isCheck is selection state with a
 * setter, an int that starts at 0 and changes only when a caller sets it.
 */
package com.bradano.action.bean;

import java.util.List;

public class CartListBean {
    private String supplier_id;
    private String supplier_name;
    private List<CartListBean2> goods_list;
    private int isCheck;

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public List<CartListBean2> getGoods_list() {
        return goods_list;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
