/*
 * Declares the goods requests: listing, detail, price, search, category query, comments and
 * product submission. Each method returns void, so any result can come back only through the
 * callback passed last. Callers pass every value as a String, including numeric ones such as page,
 * min, max and number.
 */
package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;

public interface GoodsAction {
    /**
     * 获取商品列表
     * @param callback
     */
    void goods_list_post(String user_id,String cat_id,String supplier_id,String brand,String min,String max,String size,String page,String order, String sort,String filter,String keywords,ActionCallbackListener callback);

    /**
     * 获取商品详情
     * @param user_id
     * @param goods_id
     * @param callback
     */
    void goods_detail_info_get(String user_id,String goods_id,ActionCallbackListener callback);


    void getGoodsPrice(String user_id, String goods_id,String number,  String attrs, ActionCallbackListener callback);

    void searchGood(String tag,ActionCallbackListener callback);

    /**
     * This is the only method here whose callback is typed, as ActionCallbackListener<String>; the
     * others take the raw type.
     */
    void category_query_get(String cat_id,String supplier_id,ActionCallbackListener<String> callback);

    void  goods_comment_list_get(String goods_id, String user_id, String page_size, String page, String c_tag, String type,ActionCallbackListener callback);

    void  submit_product_post( String user_id, String goods, ActionCallbackListener callback);
}
