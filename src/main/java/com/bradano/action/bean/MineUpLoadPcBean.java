/*
 * Single message string with a getter; it returns null until written.
 */
package com.bradano.action.bean;

public class MineUpLoadPcBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
