/*
 * Contract for index-page requests; each method reports through a callback instead of returning a
 * value, getIndexAd comes with and without a position string, and getHome takes the raw
 * ActionCallbackListener type.
 */
package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;

public interface IndexAction {
    void getIndexHead(IActionCallbackListener callback);

    void getIndexAd(IActionCallbackListener callback);

    void getIndexAd(String position, IActionCallbackListener callback);

    void getHome(String user_id, String tag, ActionCallbackListener callback);
}
