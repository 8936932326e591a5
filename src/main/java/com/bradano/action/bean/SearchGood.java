/*
 * Holds a reply whose data is a plain list of strings, null when unset.
 */
package com.bradano.action.bean;

import java.util.List;

public class SearchGood {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
