/*
 * Generic callback pair: onSuccess receives a typed result, and onError receives only a message
 * string.
 */
package com.bradano.action;

public interface ActionCallbackListener<T> {
    void onSuccess(T data);

    void onError(String message);
}
