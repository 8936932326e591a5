/*
 * Sends home-page requests built by IndexApiImpl through the shared HttpUtil instance as GETs and
 * hands the parsed results to a listener. getIndexHead and getIndexAd() report through
 * IActionCallbackListener with an IndexBean parsed from the JsonObject that
 * StringRequest.getJsonObj takes from the response. getIndexAd(position) reports a list of
 * BannerBean through the same interface, while getHome reports a Home bean through
 * ActionCallbackListener. Failure codes are dropped in every method, and parse errors are printed
 * rather than reported.
 */
package com.bradano.action.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;
import com.bradano.action.action.IndexAction;
import com.bradano.action.bean.BannerBean;
import com.bradano.action.bean.Home;
import com.bradano.action.bean.IndexBean;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.IndexApiImpl;

import java.util.List;

/**
 * Gets the context field from ActionImpl, which the constructor's super call sets.
 */
public class IndexActionImpl extends ActionImpl implements IndexAction {


    public IndexActionImpl(Context context) {
        super(context);
    }

    /**
     * Initialized once per instance, after super(context) returns; all four request methods build
     * their RequestBean from it.
     */
    IndexApiImpl indexApi = new IndexApiImpl();


    @Override
    public void getIndexHead(final IActionCallbackListener iActionCallbackListener) {

        RequestBean requestBean = indexApi.getIndexHead();
        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String jsonData) {
                try {
                    IndexBean bean = new Gson().fromJson(StringRequest.getJsonObj(jsonData), IndexBean.class);
                    iActionCallbackListener.onSuccess(bean);
                } catch (JsonSyntaxException e) {
                    // Only JsonSyntaxException is caught, and it produces no callback, so a
                    // malformed reply leaves the caller with neither onSuccess nor onError.
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {
                iActionCallbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                iActionCallbackListener.onError(error);
            }
        };

        // Tagged with the simple class name of the Context held by ActionImpl.
        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);
    }

    @Override
    public void getIndexAd(final IActionCallbackListener iActionCallbackListener) {
        // Takes no position, so the request is whatever IndexApiImpl.getIndexAd() builds; the
        // reply is parsed the same way as in getIndexHead.
        RequestBean requestBean = indexApi.getIndexAd();
        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String jsonData) {
                try {
                    IndexBean bean = new Gson().fromJson(StringRequest.getJsonObj(jsonData), IndexBean.class);
                    iActionCallbackListener.onSuccess(bean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(String error) {
                iActionCallbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                iActionCallbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);

    }

    @Override
    public void getIndexAd(String position, final IActionCallbackListener iActionCallbackListener) {
        RequestBean requestBean = indexApi.getIndexAd(position);
        HttpUtil.GetResultListener resultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String jsonData) {
                try {
                    // StringRequest.getJsonArray takes a JSON array from the response, and the
                    // anonymous TypeToken subclass keeps the generic element type BannerBean,
                    // which a plain List.class would lose.
                    List<BannerBean> list = StringRequest.getList(StringRequest.getJsonArray(jsonData), new TypeToken<List<BannerBean>>() {
                    });
                    iActionCallbackListener.onSuccess(list);
                } catch (Exception e) {
                    // Any Exception is caught here, so a failure in extracting or converting the
                    // array is printed and the listener is never called.
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {
                iActionCallbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                iActionCallbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), resultListener);

    }

    @Override
    public void getHome(String user_id, String tag, final ActionCallbackListener callbackListener) {
        // Unlike the other methods, this one takes the request tag from the caller and sends
        // user_id to IndexApiImpl.getHome.
        RequestBean requestBean = indexApi.getHome(user_id);
        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                // A null callbackListener is allowed: the request still goes out and all three
                // callbacks skip it.
                if (callbackListener != null) {
                    try {
                        // Parsed by StringRequest.getBean with a TypeToken for Home; an exception
                        // there or in onSuccess is printed and is not passed to onError.
                        Home home = StringRequest.getBean(result, new TypeToken<Home>() {
                        });
                        callbackListener.onSuccess(home);
                    } catch (Exception e) {
                        e.printStackTrace();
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
}
