/*
 * Declares payment requests keyed by order_id, three of them with user_id, each returning a
 * RequestBean of URL and string parameters.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface PayWayApi {
    RequestBean payment_prepay(String user_id, String order_id, String payment, String payment_code);
    RequestBean pay_list(String order_id, String show);
    RequestBean payment_repay(String user_id, String order_id);
    RequestBean change_pay(String user_id, String order_id, String pay_id);
}
