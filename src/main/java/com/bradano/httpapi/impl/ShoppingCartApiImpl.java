/*
 * Builds RequestBean objects for listing, removing and updating shopping-cart entries, using a
 * TreeMap of parameters completed by ContactUtil.putConstantParams. Every argument is added only
 * when TextUtils.isEmpty reports it non-empty, so null or "" arguments are left out of the
 * request. The private requestBean field is replaced on each call and holds only the last bean
 * built.
 */
package com.bradano.httpapi.impl;

import android.text.TextUtils;

import com.bradano.httpapi.api.ShoppingCartApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

public class ShoppingCartApiImpl implements ShoppingCartApi {
    private RequestBean requestBean;

    @Override
    public RequestBean shoppingcart_list_post(String uid) {
        Map<String, String> map = new TreeMap<>();
        // With an empty uid the map reaches putConstantParams holding no keys of its own, so the
        // request carries only the shared parameters.
        if (!TextUtils.isEmpty(uid)) {
            map.put("user_id", uid);
        }
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=cart/get_cart_goods",map);
        return requestBean;
    }

    @Override
    public RequestBean cart_dropCart(String uid, String rec_id) {
        Map<String, String> map = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            map.put("user_id", uid);
        }
        if (!TextUtils.isEmpty(rec_id)) {
            map.put("rec_id", rec_id);
        }
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=cart/dropCart",map);
        return requestBean;
    }

    @Override
    public RequestBean cart_updateCart(String number, String uid, String rec_id, String goods_id) {
        // Each of the four keys is checked independently: cart_updateCart("3", "7", "", null) puts
        // number and user_id only, leaving rec_id and goods_id absent.
        Map<String, String> map = new TreeMap<>();
        if (!TextUtils.isEmpty(uid)) {
            map.put("user_id", uid);
        }
        if (!TextUtils.isEmpty(rec_id)) {
            map.put("rec_id", rec_id);
        }
        if (!TextUtils.isEmpty(goods_id)) {
            map.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(number)) {
            map.put("number", number);
        }
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=cart/updateCart",map);
        return requestBean;
    }
}
