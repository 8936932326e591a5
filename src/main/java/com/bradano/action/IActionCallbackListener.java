/*
 * Fixes the callback's result type to Object and adds a failure path that carries a numeric code.
 */
package com.bradano.action;

public interface IActionCallbackListener extends ActionCallbackListener<Object> {
    void onFailure(int code, String message);
}
