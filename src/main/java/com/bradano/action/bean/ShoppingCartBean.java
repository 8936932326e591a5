/*
 * Holds a cart reply: a message and a DataBean whose supplier_list holds CartListBean entries.
 * ShoppingCartActionImpl parses each of its list, delete and update replies into this type.
 */
package com.bradano.action.bean;

import java.util.List;

public class ShoppingCartBean {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CartListBean> supplier_list;

        public List<CartListBean> getSupplier_list() {
            return supplier_list;
        }
    }
}
