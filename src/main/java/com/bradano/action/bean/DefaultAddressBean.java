/*
 * Carries just a message string; getMessage returns null until it is set.
 */
package com.bradano.action.bean;

public class DefaultAddressBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
