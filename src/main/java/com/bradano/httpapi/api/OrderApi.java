/*
 * Declares order requests: listing, checkout, placing, detail, cancel, delete, arrival, return
 * orders and their detail, return applications, comments, and a shipment lookup by typeCom and
 * typeNu. Each returns a RequestBean of URL and string parameters.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface OrderApi {
    /**
     * Takes page_size before page, the reverse of getUserOrder; all arguments are Strings, so
     * swapped values still compile.
     */
    RequestBean UserOrder_get(String user_id, String composite_status, String page_size, String page);
    RequestBean order_checkout_post(String user_id, String sel_goods);
    RequestBean addOrder_post(String user_id, String sel_goods, String supplier, String address_id, String pay_id, String integral, String surplus, String invoice, String is_finance);
    RequestBean getUserOrder(String user_id, String page, String page_size, String status);
    RequestBean getUserOrderDetail(String user_id, String order_id);
    RequestBean cancelUserOrder(String user_id, String order_id);
    RequestBean delUserOrder(String user_id, String order_id);
    RequestBean ArrivedUserOrder(String user_id, String order_id);
    /**
     * Puts status before the paging pair, unlike getUserOrder, which puts it last.
     */
    RequestBean getUserBackOrder(String user_id, String status, String page, String page_size);
    RequestBean getUserBackOrderDetail(String user_id, String back_id);
    RequestBean apply_back_order(String user_id, String order_id, String order_all, String order_sn, String goods_id, String back_reason, String back_postscript, String back_pay, String back_type);
    RequestBean addUserComment(String user_id, String goods_id, String order_id, String comment_rank, String rec_id, String hide_username, String content, String server, String send, String shipping, String reserved);
    RequestBean getKuaiDi(String typeCom, String typeNu);
}
