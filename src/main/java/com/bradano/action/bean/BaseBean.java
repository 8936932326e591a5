/*
 * Generic wrapper exposing only a data field of the caller's chosen type.
 */
package com.bradano.action.bean;

public class BaseBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
