/*
 * Holds a menu entry's display name and tag, both public and mutable.
 */
package com.bradano.dongda.ybq.entity;

public class MenuEntity {
    public String name;
    public String tag;

    public MenuEntity(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }
}
