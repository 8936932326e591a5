/*
 * Declares home-screen requests returning RequestBean; getIndexAd has a second form that takes a
 * position id.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface IndexApi {
    RequestBean getIndexHead();
    RequestBean getIndexAd();
    RequestBean getIndexAd(String position_id);
    RequestBean getHome(String user_id);
}
