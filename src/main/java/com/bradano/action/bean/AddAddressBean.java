/*
 * Holds one message string; getMessage returns null until the field is written.
 */
package com.bradano.action.bean;

public class AddAddressBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
