/*
 * Declares cart requests keyed by uid; cart_updateCart takes number before uid.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface ShoppingCartApi {
    RequestBean shoppingcart_list_post(String uid);
    RequestBean cart_dropCart(String uid, String rec_id);
    RequestBean cart_updateCart(String number, String uid, String rec_id, String goods_id);
}
