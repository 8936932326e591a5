/*
 * Holds one request's URL and string parameter map, plus an optional listener set after
 * construction. The map is stored as passed, so later changes to it by the caller show through
 * getMaps.
 */
package com.bradano.httpapi.http;

import java.util.Map;

public class RequestBean {
    private String url;
    private Map<String, String> maps;
    private IRequestListener iRequestListener;

    public RequestBean(String url, Map<String, String> maps) {
        this.url = url;
        this.maps = maps;
    }

    public String getURL() {
        return url;
    }

    public Map<String, String> getMaps() {
        return maps;
    }

    public IRequestListener getiRequestListener() {
        return iRequestListener;
    }

    public void setiRequestListener(IRequestListener iRequestListener) {
        this.iRequestListener = iRequestListener;
    }

    /**
     * Callbacks for the outcome: onSuccess carries a key and typed data, onError a message, and
     * onFailure a numeric code with a message.
     */
    public interface IRequestListener<T> {
        void onSuccess(String key, T data);

        void onError(String msg);

        void onFailure(int code, String msg);
    }
}
