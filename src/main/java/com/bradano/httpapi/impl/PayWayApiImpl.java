/*
 * Builds RequestBean objects for payment actions: prepaying, listing payment methods, repaying an
 * order and switching its payment method. Each method fills a fresh TreeMap and adds ContactUtil's
 * constant parameters. It then creates a RequestBean for the matching payment/ URL and stores it
 * in requestBean before returning it.
 */
package com.bradano.httpapi.impl;

import android.text.TextUtils;

import com.bradano.httpapi.api.PayWayApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

public class PayWayApiImpl implements PayWayApi {

    private RequestBean requestBean;

    /**
     * 预支付信息接口
     * @param user_id
     * @param order_id
     * @param payment
     * @param payment_code
     */
    @Override
    public RequestBean payment_prepay(String user_id, String order_id, String payment, String payment_code) {
        Map<String,String> map = new TreeMap<String,String>();
        // All four arguments are put unchecked, so null values stay in the map.
        map.put("user_id", user_id);
        map.put("order_id", order_id);
        map.put("payment", payment);
        map.put("payment_code", payment_code);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=payment/prepay", map);
        return requestBean;
    }
    /**
     * 支付方式列表接口，第一个参数未使用
     * @param show
     */
    @Override
    public RequestBean pay_list(String order_id,String show) {
        Map<String,String> map = new TreeMap<String,String>();
        // show is the only call-specific key; when it is null or empty, the map holds only what
        // putConstantParams adds.
        if(!TextUtils.isEmpty(show)){
            map.put("show", show);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=payment/pay_list", map);
        return requestBean;
    }

    /**
     * 重新支付信息接口
     * @param user_id
     * @param order_id
     */
    @Override
    public RequestBean payment_repay(String user_id, String order_id) {
        Map<String,String> map = new TreeMap<String,String>();
        // No payment method is sent; unlike payment_prepay, only user_id and order_id are put.
        map.put("user_id", user_id);
        map.put("order_id", order_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=payment/repay", map);
        return requestBean;
    }

    /**
     * 修改支付方式接口
     */
    @Override
    public RequestBean change_pay(String user_id, String order_id, String pay_id) {
        Map<String,String> map = new TreeMap<String,String>();
        // pay_id is put unchecked, like the other two keys.
        map.put("user_id", user_id);
        map.put("order_id", order_id);
        map.put("pay_id", pay_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=payment/change_pay", map);
        return requestBean;
    }
}
