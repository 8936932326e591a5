/*
 * Serializable pair of name and value strings, both read-only through getters and null until
 * written.
 */
package com.bradano.action.bean;

import java.io.Serializable;

public class KeyValueBean implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
