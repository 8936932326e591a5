package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;

/**
 * Every request reports its result through the callback passed as the last argument rather than
 * through a return value.
 */
public interface GoodsAction {
    /**
     * 获取商品列表
     * @param callback
     */
    void goods_list_post(String cat_id,String brand,String keywords,String min,String max,String sort,String order,String page,String size, String seller_id,String uid,String name,ActionCallbackListener callback);

    /**
     * 获取商品详情
     * @param params
     * @param userId
     * @param callback
     */
    void goods_detail_info_get(String params,String userId,ActionCallbackListener callback);


    void getGoodsPrice(String name, String price,String goodsId,  String number, ActionCallbackListener callback);

    void searchGood(String name,ActionCallbackListener callback);

    /**
     * Only method here whose callback is typed as ActionCallbackListener<String>; the others take
     * the raw type.
     */
    void category_query_get(String name,String type,ActionCallbackListener<String> callback);

    void  goods_comment_list_get(String uid, String page, String cat_id, String goods_id, String name, String uname,ActionCallbackListener callback);

    /**
     * Both arguments are Strings, so swapping them compiles without error.
     */
    void  submit_product_post( String curpage, String uid, ActionCallbackListener callback);
}
