/*
 * Builds unsent request descriptions for the goods and cart endpoints. A building method gathers
 * its arguments into a key-sorted TreeMap, passes that map to ContactUtil.putConstantParams, and
 * wraps it with a fixed endpoint URL in a new RequestBean. Most of them leave out any argument
 * that is null or empty, so only values the caller supplied reach the map; category_query_get
 * instead puts both of its values as given. Each of these methods also stores its RequestBean in
 * the shared requestBean field, replacing the previous one, and then returns it.
 */
package com.bradano.httpapi.impl;

import android.text.TextUtils;

import com.bradano.httpapi.api.GoodsApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

public class GoodsApiImpl implements GoodsApi {

    /**
     * Holds the most recently built request; each builder replaces it, so it reflects only the
     * last call.
     */
    RequestBean requestBean;

    @Override
    public RequestBean category_query_get(String cat_id, String supplier_id) {

        // Both values go in even when null or empty, unlike in the filtered builders below;
        // TreeMap accepts null values, so a null cat_id becomes an entry rather than an error.
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("cat_id", cat_id);
        paramMap.put("supplier_id", supplier_id);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=category/query";

        requestBean = new RequestBean(url,
                paramMap);
        return requestBean;
    }

    /**
     * Every filter, paging and sorting argument is optional. For example, passing only cat_id "3"
     * and page "1" leaves a map with just cat_id and page before putConstantParams runs.
     */
    @Override
    public RequestBean goods_list_post(String user_id, String cat_id,
                                       String supplier_id, String brand, String min, String max,
                                       String size, String page, String sort, String order, String filter,
                                       String keywords) {

        // A TreeMap keeps its keys in ascending order, so iteration yields brand before cat_id and
        // order before sort, whatever the order of the put calls below.
        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(cat_id)) {
            paramMap.put("cat_id", cat_id);
        }
        if (!TextUtils.isEmpty(user_id)) {
            paramMap.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(supplier_id)) {
            paramMap.put("supplier_id", supplier_id);

        }
        if (!TextUtils.isEmpty(brand)) {
            paramMap.put("brand", brand);

        }
        if (!TextUtils.isEmpty(min)) {
            paramMap.put("min", min);

        }
        if (!TextUtils.isEmpty(max)) {
            paramMap.put("max", max);
        }
        if (!TextUtils.isEmpty(size)) {
            paramMap.put("size", size);

        }
        if (!TextUtils.isEmpty(page)) {
            paramMap.put("page", page);

        }
        if (!TextUtils.isEmpty(order)) {
            paramMap.put("order", order);

        }
        if (!TextUtils.isEmpty(sort)) {
            paramMap.put("sort", sort);

        }
        if (!TextUtils.isEmpty(filter)) {
            paramMap.put("filter", filter);

        }
        if (!TextUtils.isEmpty(keywords)) {
            paramMap.put("keywords", keywords);

        }

        // Runs only after all optional arguments have been filtered in, so it receives the
        // complete map.
        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=goods/query";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    @Override
    public RequestBean get_GoodsInfo(String user_id, String goods_id) {
        return null;
    }

    @Override
    public RequestBean cancelCollection(String user_id, String goods_id) {
        return null;
    }

    /**
     * Both identifiers are optional; a call with an empty user_id puts only goods_id.
     */
    @Override
    public RequestBean goods_detail_info_get(String user_id, String goods_id) {

        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(goods_id)) {
            paramMap.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(user_id)) {
            paramMap.put("user_id", user_id);
        }


        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=goods/getGoodsInfo";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * page_size and page are passed through as strings with no numeric checks, so the paging
     * values are whatever the caller formatted.
     */
    @Override
    public RequestBean goods_comment_list_get(String goods_id, String user_id,
                                              String page_size, String page, String c_tag, String type) {

        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(goods_id)) {
            paramMap.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(user_id)) {
            paramMap.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(page_size)) {
            paramMap.put("page_size", page_size);
        }
        if (!TextUtils.isEmpty(page)) {
            paramMap.put("page", page);
        }
        if (!TextUtils.isEmpty(c_tag)) {
            paramMap.put("c_tag", c_tag);
        }
        if (!TextUtils.isEmpty(type)) {
            paramMap.put("type", type);
        }

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=goods/getGoodsComment";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * goods is forwarded as one string value; this method does not inspect its contents.
     */
    @Override
    public RequestBean submit_product_post(String user_id, String goods) {
        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(user_id)) {
            paramMap.put("user_id", user_id);
        }

        if (!TextUtils.isEmpty(goods)) {
            paramMap.put("goods", goods);
        }

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=cart/addToCart";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * Takes no arguments, so the map holds only what putConstantParams adds.
     */
    @Override
    public RequestBean searchGood() {
        Map<String, String> paramMap = new TreeMap<String, String>();

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=goods/getHotSearch";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }


    /**
     * number is passed through as a string, and the attrs argument goes under the key attr_id
     * rather than attrs.
     */
    @Override
    public RequestBean getGoodsPrice(String user_id, String goods_id,
                                     String number, String attrs) {

        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(user_id)) {
            paramMap.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(goods_id)) {
            paramMap.put("goods_id", goods_id);
        }
        if (!TextUtils.isEmpty(number)) {
            paramMap.put("number", number);
        }
        if (!TextUtils.isEmpty(attrs)) {
            paramMap.put("attr_id", attrs);
        }
        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=goods/getGoodsPrice";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * Targets the user-module endpoint but keeps the same optional filtering of both identifiers.
     */
    @Override
    public RequestBean addCollect(String user_id, String goods_id) {

        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(user_id)) {
            paramMap.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(goods_id)) {
            paramMap.put("goods_id", goods_id);
        }

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=user/addCollect";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * 加入购物车(优惠套餐)
     */
    @Override
    public RequestBean addPackageToCart(String user_id, String package_id) {
        // When user_id or package_id is empty, that key is left out rather than put with a blank
        // value.
        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(user_id)) {
            paramMap.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(package_id)) {
            paramMap.put("package_id", package_id);
        }

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=cart/add_package_to_cart";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }
}
