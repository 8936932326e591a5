/*
 * Sends cart requests built by ShoppingCartApiImpl as POSTs through the HttpUtil singleton, tagged
 * with the Context's class name, and parses each successful reply as ShoppingCartBean. The list
 * call reports to an ActionCallbackListener. Delete and update report to the listener carried in
 * the RequestBean that the superclass builds, and return that same bean.
 */
package com.bradano.action.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.ShoppingCartBean;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.ShoppingCartApiImpl;

/**
 * Cart list, delete and quantity change. The cart calls hand the whole reply, parsed as
 * ShoppingCartBean, to the listener.
 */
public class ShoppingCartActionImpl extends ShoppingCartApiImpl {
    private Context context;

    public ShoppingCartActionImpl(Context context) {
        this.context = context;
    }

    /**
     * Builds the list request through the superclass, posts it, and passes the parsed bean to
     * onSuccess.
     */
    public void shoppingcart_list_post(String uid, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = super.shoppingcart_list_post(uid);
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                // A reply that fails to parse is only printed, so the listener gets neither
                // onSuccess nor onError for it.
                try {
                    ShoppingCartBean bean = StringRequest.getBean(result, new TypeToken<ShoppingCartBean>() {
                    });
                    callbackListener.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {
                callbackListener.onError(error);
            }

            @Override
            public void Failure(int error_code, String error) {
                // Failures lose their error code here; the listener receives only the message,
                // through onError.
                callbackListener.onError(error);
            }
        });
    }

    @Override
    public RequestBean cart_dropCart(String uid, String rec_id) {
        // Overrides the superclass builder so one call both builds and sends the request,
        // returning the same RequestBean.
        return send(super.cart_dropCart(uid, rec_id));
    }

    @Override
    public RequestBean cart_updateCart(String number, String uid, String rec_id, String goods_id) {
        return send(super.cart_updateCart(number, uid, rec_id, goods_id));
    }

    /**
     * Posts the request and routes results to the RequestBean's own listener, passing the URL
     * along with the bean so one listener can tell the calls apart.
     */
    private RequestBean send(final RequestBean requestBean) {
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    ShoppingCartBean bean = StringRequest.getBean(result, new TypeToken<ShoppingCartBean>() {
                    });
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(), bean);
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
                // Unlike the list call, failures keep their error code here.
                requestBean.getiRequestListener().onFailure(error_code, error);
            }
        });
        return requestBean;
    }
}
