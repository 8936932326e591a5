/*
 * Builds RequestBean objects for order listing, checkout, order actions, returns, comments and
 * parcel tracking against the shop's qdapi endpoint. This class keeps no user id of its own: each
 * method that needs one takes user_id as an argument. Every method fills a fresh TreeMap and
 * passes it to ContactUtil.putConstantParams. It then wraps the map with the action URL in a new
 * RequestBean that also replaces the requestBean field. Most methods put every argument
 * unconditionally; order_checkout_post and addOrder_post skip some empty ones.
 */
package com.bradano.httpapi.impl;

import android.text.TextUtils;

import com.bradano.httpapi.api.OrderApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

public class OrderApiImpl implements OrderApi{

    /**
     * Replaced by each call; it holds the request that was built last.
     */
    RequestBean requestBean;

    //获取订单内容
    @Override
    public RequestBean UserOrder_get(String user_id,String composite_status, String page_size, String page) {
        Map<String,String> map = new TreeMap<>();
        // UserOrder_get and getUserOrder both target user/getUserOrder, but this one sends the
        // filter as composite_status and the other as status.
        map.put("user_id", user_id);
        map.put("composite_status", composite_status);
        map.put("page_size", page_size);
        map.put("page", page);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/getUserOrder", map);
        return requestBean;
    }

    //结算页信息
    @Override
    public RequestBean order_checkout_post(String user_id,String sel_goods) {
        Map<String,String> map = new TreeMap<>();
        // Both keys are optional: a null or empty argument is omitted rather than sent blank.
        if(!TextUtils.isEmpty(user_id)){
            map.put("user_id", user_id);
        }
        if(!TextUtils.isEmpty(sel_goods)){
            map.put("sel_goods", sel_goods);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=checkout/showProfile", map);
        return requestBean;
    }

    //提交订单
    @Override
    public RequestBean addOrder_post(String user_id, String sel_goods,String supplier,String address_id, String pay_id, String integral, String surplus, String invoice, String is_finance) {
        Map<String,String> map = new TreeMap<>();
        // user_id, sel_goods, integral, surplus, invoice and is_finance are sent only when
        // non-empty. supplier, address_id and pay_id below are always put, even as null.
        if(!TextUtils.isEmpty(user_id)){
            map.put("user_id", user_id);
        }
        if(!TextUtils.isEmpty(sel_goods)){
            map.put("sel_goods", sel_goods);
        }
        if(!TextUtils.isEmpty(integral)){
            map.put("integral", integral);
        }
        if(!TextUtils.isEmpty(surplus)){
            map.put("surplus", surplus);
        }
        if(!TextUtils.isEmpty(invoice)){
            map.put("invoice", invoice);
        }
        if(!TextUtils.isEmpty(is_finance)){
            map.put("is_finance", is_finance);
        }
        map.put("supplier",supplier);
        map.put("address_id",address_id);
        map.put("pay_id",pay_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=checkout/addOrder", map);
        return requestBean;
    }

    //获取用户订单列表
    @Override
    public RequestBean getUserOrder(String user_id,String page, String page_size, String status) {
        Map<String,String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("page", page);
        map.put("page_size", page_size);
        // Argument order is (user_id, page, page_size, status), unlike getUserBackOrder's
        // (user_id, status, page, page_size); callers must match each signature.
        map.put("status", status);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/getUserOrder", map);
        return requestBean;
    }

    //获取用户订单详情
    @Override
    public RequestBean getUserOrderDetail(String user_id,String order_id) {
        Map<String,String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("order_id",order_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/getUserOrderDetail", map);
        return requestBean;
    }

    //取消订单
    @Override
    public RequestBean cancelUserOrder(String user_id,String order_id) {
        Map<String,String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("order_id",order_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/cancelUserOrder", map);
        return requestBean;
    }

    //删除用户订单
    @Override
    public RequestBean delUserOrder(String user_id,String order_id) {
        Map<String,String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("order_id",order_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/delUserOrder", map);
        return requestBean;
    }

    //确认收货
    @Override
    public RequestBean ArrivedUserOrder(String user_id,String order_id) {
        Map<String,String> map = new TreeMap<>();
        // Same two-key shape as the detail, cancel and delete calls; only the URL differs.
        map.put("user_id", user_id);
        map.put("order_id",order_id);

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/arrivedUserOrder", map);
        return requestBean;
    }

    //获取用户退货订单列表
    @Override
    public RequestBean getUserBackOrder(String user_id,String status,String page, String page_size) {
        Map<String,String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("page", page);
        // status comes second in this signature but is stored by key, so its position in the map
        // is set by the TreeMap, not by the put order.
        map.put("status", status);
        map.put("page_size",page_size);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/back_list", map);
        return requestBean;
    }

    //获取用户退货订单详情
    @Override
    public RequestBean getUserBackOrderDetail(String user_id,String back_id) {
        Map<String,String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("back_id",back_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/getUserBackOrderDetail", map);
        return requestBean;
    }

    //申请退货
    @Override
    public RequestBean apply_back_order(String user_id,String order_id,String order_all,String order_sn,String goods_id,String back_reason,String back_postscript,String back_pay,String back_type) {
        Map<String,String> map = new TreeMap<>();
        // Put order is irrelevant here. The TreeMap yields back_pay, back_postscript, back_reason,
        // back_type, goods_id, order_all, order_id, order_sn, user_id, in that key order.
        map.put("order_id",order_id);
        map.put("user_id", user_id);
        map.put("order_all", order_all);
        map.put("order_sn", order_sn);
        map.put("goods_id", goods_id);
        map.put("back_reason",back_reason);
        map.put("back_postscript", back_postscript);
        map.put("back_pay", back_pay);
        map.put("back_type",back_type);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/apply_back_order", map);
        return requestBean;
    }

    //添加评论，最后一个参数未使用
    @Override
    public RequestBean addUserComment(String user_id, String goods_id, String order_id, String comment_rank,
                                      String rec_id, String hide_username, String content, String server,
                                      String send, String shipping, String reserved) {
        Map<String,String> map = new TreeMap<>();
        // All ten keys are put without empty checks, so an unset comment field reaches the map as
        // a null value.
        map.put("user_id", user_id);
        map.put("goods_id", goods_id);
        map.put("order_id", order_id);
        map.put("comment_rank",comment_rank);
        map.put("rec_id",rec_id);
        map.put("hide_username", hide_username);
        map.put("content",content);
        map.put("shipping", shipping);
        map.put("send",send);
        map.put("server",server);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/addUserComment", map);
        return requestBean;
    }

    //获取快递接口数据
    @Override
    public RequestBean getKuaiDi(String typeCom, String typeNu) {
        Map<String, String> map = new TreeMap<>();
        // The only call in this class with no user_id; typeCom and typeNu go in under exactly
        // those key names.
        map.put("typeCom", typeCom);
        map.put("typeNu", typeNu);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=index/kuaidi", map);
        return requestBean;
    }
}
