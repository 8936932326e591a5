/*
 * Keeps a Context, the HttpUtil singleton and a tag named after the Context's class in protected
 * fields for subclasses. get_datalist pulls a JSON array out of a reply and passes it to a
 * listener.
 */
package com.bradano.action.impl;

import android.content.Context;

import com.bradano.action.ActionCallbackListener;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.StringRequest;

import java.util.List;

public class ActionImpl {
    protected Context context;
    protected HttpUtil httpUtil;
    protected String TAG;

    public ActionImpl(Context context) {
        this.context = context;
        this.httpUtil = HttpUtil.getInstance();
        // TAG comes from the concrete Context class; for example, an activity class named
        // OrderActivity gives the tag OrderActivity.
        this.TAG = context.getClass().getSimpleName();
    }

    /**
     * Hands the array data.<objStr> of the reply to the listener as JSON text; page 1 clears datas first.
     */
    protected <T> void get_datalist(String json, String objStr, int page, List<T> datas, ActionCallbackListener callbackListener) {
        // On page 1 or lower the caller's list is emptied so the new page replaces the old rows; a
        // null list is skipped.
        if (page <= 1 && datas != null) {
            datas.clear();
        }
        callbackListener.onSuccess(StringRequest.getJsonArray(objStr, json));
    }
}
