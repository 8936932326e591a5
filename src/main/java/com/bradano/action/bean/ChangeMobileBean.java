/*
 * Single message field, null until written; no other result data is kept.
 */
package com.bradano.action.bean;

public class ChangeMobileBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
