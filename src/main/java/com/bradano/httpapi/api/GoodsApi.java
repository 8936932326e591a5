/*
 * Declares goods requests, each taking only String arguments and returning a RequestBean: category
 * and goods list queries, goods info and detail, comments, price, collecting, and cart additions.
 * Paging, sorting and filter values such as page, size, sort and order are passed as strings too.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface GoodsApi {
    RequestBean category_query_get(String cat_id, String supplier_id);
    RequestBean goods_list_post(String user_id, String cat_id, String supplier_id, String brand, String min, String max, String size, String page, String sort, String order, String filter, String keywords);
    RequestBean get_GoodsInfo(String user_id, String goods_id);
    RequestBean cancelCollection(String user_id, String goods_id);
    RequestBean goods_detail_info_get(String user_id, String goods_id);
    RequestBean goods_comment_list_get(String goods_id, String user_id, String page_size, String page, String c_tag, String type);
    RequestBean submit_product_post(String user_id, String goods);
    RequestBean searchGood();
    RequestBean getGoodsPrice(String user_id, String goods_id, String number, String attrs);
    RequestBean addCollect(String user_id, String goods_id);
    RequestBean addPackageToCart(String user_id, String package_id);
}
