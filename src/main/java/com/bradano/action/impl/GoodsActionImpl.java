/*
 * Wraps the goods requests built by GoodsApiImpl: each method takes a RequestBean holding a URL
 * and parameter map, sends it through the shared HttpUtil instance as a GET or POST, and turns the
 * raw response into something the caller can use. Methods taking an ActionCallbackListener parse
 * with Gson and report onSuccess with a bean or onError with a message. The sending methods that
 * return their RequestBean instead notify the listener that bean holds, and they keep the error
 * code on failure. Requests are tagged with the simple class name of the stored Context, except in
 * searchGood, which uses the caller's tag.
 */
package com.bradano.action.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.action.GoodsAction;
import com.bradano.action.bean.GoodClassifyBean;
import com.bradano.action.bean.GoodsAttrBean;
import com.bradano.action.bean.GoodsCommentBean;
import com.bradano.action.bean.GoodsInfoBean;
import com.bradano.action.bean.GoodsListBean;
import com.bradano.action.bean.JsonMessageBean;
import com.bradano.action.bean.SearchGood;
import com.bradano.action.bean.SubmitProductBean;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.GoodsApiImpl;

import java.util.Map;
import java.util.TreeMap;

/**
 * 商品 接口 响应回调 处理类
 */

public class GoodsActionImpl extends GoodsApiImpl implements GoodsAction {
    /**
     * Separate GoodsApiImpl that builds most requests here; addCollect and addPackageToCart build
     * theirs through the inherited GoodsApiImpl methods via super instead.
     */
    private GoodsApiImpl goodsApi;
    /**
     * Passed to every HttpUtil call, and its class's simple name serves as the request tag in all
     * sending methods but searchGood.
     */
    private Context context;

    /**
     * Only stores the Context and creates the request builder; nothing is sent until a request
     * method runs.
     */
    public GoodsActionImpl(Context context) {
        this.context = context;
        goodsApi = new GoodsApiImpl();
    }

    @Override
    public void category_query_get(String cat_id, String supplier_id, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = goodsApi.category_query_get(cat_id, supplier_id);

        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {

                    // Empty cat_id and cat_ad arrays are cut out of the raw JSON before parsing,
                    // so Gson sees those keys only when the array has content. The trailing-comma
                    // form is tried first for a key followed by another member, then the
                    // leading-comma form for a last member: {"a":1,"cat_id":[],"b":2} becomes
                    // {"a":1,"b":2}, and {"a":1,"cat_id":[]} becomes {"a":1}. String.replace
                    // removes every match anywhere in the text, and a key that is the only member
                    // of its object matches neither form.
                    if (result.contains("\"cat_id\":[],")) {
                        result = result.replace("\"cat_id\":[],", "");
                    }
                    if (result.contains(",\"cat_id\":[]")) {
                        result = result.replace(",\"cat_id\":[]", "");
                    }
                    if (result.contains("\"cat_ad\":[],")) {
                        result = result.replace("\"cat_ad\":[],", "");
                    }
                    if (result.contains(",\"cat_ad\":[]")) {
                        result = result.replace(",\"cat_ad\":[]", "");
                    }
                    GoodClassifyBean bean = new Gson().fromJson(result, GoodClassifyBean.class);
                    callbackListener.onSuccess(bean);
                } catch (JsonSyntaxException e) {
                    callbackListener.onError("");
                }
            }

            @Override
            public void Error(String error) {
                callbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                // The numeric code is dropped; the listener sees only the message, exactly as for
                // Error.
                callbackListener.onError(error);
            }
        };
        // Sent as GET with the parameters from the RequestBean map; the reply comes back through
        // resultListener.
        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
    }

    @Override
    public void goods_list_post(String user_id, String cat_id, String supplier_id, String brand, String min, String max, String size, String page, String order, String sort, String filter, String keywords, final ActionCallbackListener callbackListener) {

        RequestBean requestBean = goodsApi.goods_list_post(user_id, cat_id, supplier_id, brand, min, max, size, page, sort, order, filter, keywords);

        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {

            @Override
            public void Result(String result) {
                try {
                    GoodsListBean bean = new Gson().fromJson(result, GoodsListBean.class);
                    callbackListener.onSuccess(bean);
                } catch (JsonSyntaxException e) {
                    // A malformed reply is only printed: neither onSuccess nor onError runs, so
                    // the caller gets no callback for this request.
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(String error) {
                callbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                callbackListener.onError(error);
            }
        };
        // Sent as POST, unlike category_query_get, goods_detail_info_get and
        // goods_comment_list_get.
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
    }


    @Override
    public void goods_detail_info_get(String user_id, String goods_id, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = goodsApi.goods_detail_info_get(user_id, goods_id);

        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    GoodsInfoBean bean = new Gson().fromJson(result, GoodsInfoBean.class);
                    callbackListener.onSuccess(bean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {
                callbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                callbackListener.onError(error);
            }
        };
        // Failure is forwarded to onError and the error code is dropped.
        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
    }

    /**
     * Fetches one page of comments for a goods item; page_size and page are forwarded as strings
     * without any checks here.
     */
    @Override
    public void goods_comment_list_get(String goods_id, String user_id, String page_size, String page, String c_tag, String type, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = goodsApi.goods_comment_list_get(goods_id, user_id, page_size, page, c_tag, type);

        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    GoodsCommentBean bean = new Gson().fromJson(result, GoodsCommentBean.class);
                    callbackListener.onSuccess(bean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {
                callbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                callbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
    }

    /**
     * POSTs the user's goods string as GoodsApiImpl builds it and parses the reply into
     * SubmitProductBean.
     */
    @Override
    public void submit_product_post(String user_id, String goods, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = goodsApi.submit_product_post(user_id, goods);

        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    SubmitProductBean bean = new Gson().fromJson(result, SubmitProductBean.class);
                    callbackListener.onSuccess(bean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {
                callbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                callbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
    }

    @Override
    public void searchGood(String tag, final ActionCallbackListener callbackListener) {
        // The request takes no search parameters; it comes entirely from goodsApi.searchGood().
        final RequestBean requestBean = goodsApi.searchGood();

        // Uses the caller's tag rather than the Context's class name. Every callback checks
        // callbackListener for null, so passing null still sends the request and simply ignores
        // its outcome.
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {

                if (callbackListener != null) {
                    try {
                        SearchGood good = new Gson().fromJson(result, SearchGood.class);
                        callbackListener.onSuccess(good);
                    } catch (JsonSyntaxException e) {
                        callbackListener.onError("");
                    }
                }
            }

            @Override
            public void Error(String error) {
                if (callbackListener != null) {
                    callbackListener.onError(error);
                }
            }

            @Override
            public void Failure(int error_code, String error) {
                if (callbackListener != null) {
                    callbackListener.onError(error);
                }
            }
        });
    }

    @Override
    public void getGoodsPrice(String user_id, String goods_id, String number, final String attrs, final ActionCallbackListener callbackListener) {

        final RequestBean requestBean = goodsApi.getGoodsPrice(user_id, goods_id, number, attrs);
        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // Parses the JsonObject that StringRequest.getJsonObj takes from the response,
                    // not the raw text, into GoodsAttrBean; only JsonSyntaxException is caught,
                    // and it produces no callback.
                    GoodsAttrBean bean = new Gson().fromJson(StringRequest.getJsonObj(result), GoodsAttrBean.class);
                    callbackListener.onSuccess(bean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void Error(String error) {
                callbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                callbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
    }

    @Override
    public RequestBean addCollect(String user_id, String goods_id) {
        // Built through the inherited GoodsApiImpl.addCollect rather than the goodsApi field. The
        // bean is returned before any response arrives, and each callback reads the listener from
        // the bean only when it fires, so whichever listener the bean holds at that moment is the
        // one notified.
        final RequestBean requestBean = super.addCollect(user_id, goods_id);
        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                // Passes the request URL and the raw, unparsed response string.
                requestBean.getiRequestListener().onSuccess(requestBean.getURL(), result);
            }

            @Override
            public void Error(String error) {
                requestBean.getiRequestListener().onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                // Here the error code reaches the listener through onFailure instead of being
                // dropped.
                requestBean.getiRequestListener().onFailure(error_code, error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
        return requestBean;
    }

    @Override
    public RequestBean addPackageToCart(String user_id, String package_id) {
        final RequestBean requestBean = super.addPackageToCart(user_id, package_id);

        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The reply is parsed as JsonMessageBean through StringRequest.getBean. Any
                    // exception, in parsing or in the listener's onSuccess, is printed and never
                    // reaches onError.
                    JsonMessageBean messageBean = StringRequest.getBean(result, new TypeToken<JsonMessageBean>() {
                    });
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(), messageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {
                requestBean.getiRequestListener().onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                requestBean.getiRequestListener().onFailure(error_code, error);
            }
        };

        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
        return requestBean;
    }

    @Override
    public RequestBean cancelCollection(String user_id, String goods_id) {
        return null;
    }

    public RequestBean getShopCartNum(String user_id) {
        // TreeMap keeps the parameters sorted by key.
        Map<String, String> map = new TreeMap<>();
        // "user_id" is sent only when user_id is non-empty, so a null or empty user_id requests the
        // count without it.
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        String url = "https://www.store-api.example/qdapi/?act=cart/getCartnumber";
        // Called after user_id is added, so whatever it puts lands in the same map that is sent.
        ContactUtil.putConstantParams(map);
        final RequestBean requestBean = new RequestBean(url, map);
        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // If the reply has no "number" member, obj.get returns null and getAsString
                    // throws, which the catch below prints without notifying the listener.
                    JsonObject obj = StringRequest.getJsonObj(result);
                    String val = obj.get("number").getAsString();
                    // The first argument is the fixed key "cart_num" where addCollect passes the
                    // URL, so the listener receives "cart_num" and the count as a string, such as
                    // "3".
                    requestBean.getiRequestListener().onSuccess("cart_num", val);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {
                requestBean.getiRequestListener().onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                requestBean.getiRequestListener().onFailure(error_code, error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
        // Returned right after sending, like addCollect, so the listener is read from this bean
        // only when the reply arrives.
        return requestBean;
    }

}
