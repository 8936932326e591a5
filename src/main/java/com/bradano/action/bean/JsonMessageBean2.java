/*
 * Single message string exposed by a getter, null until the field is written.
 */
package com.bradano.action.bean;

public class JsonMessageBean2 {
    private String message;

    public String getMessage() {
        return message;
    }
}
