/*
 * Payment calls for orders are wrapped here: prepay, listing the payment methods, repaying and
 * switching payment. They follow the same pattern as the order calls: a PayWayApiImpl builds the
 * RequestBean, a GetResultListener parses the reply, and HttpUtil posts it. The void methods
 * report to the listener passed in. The RequestBean methods report to the listener stored on the
 * returned bean, and they route the Failure text to onError, so its code is lost. Parse errors are
 * only printed and produce no callback.
 */
package com.bradano.action.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.IActionCallbackListener;
import com.bradano.action.action.PayWayAction;
import com.bradano.action.bean.AddOrderBean;
import com.bradano.action.bean.BaseBean;
import com.bradano.action.bean.PayBean;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.PayWayApiImpl;

import java.util.List;
import java.util.Map;

public class PayWayActionImpl extends PayWayApiImpl implements PayWayAction {
    /**
     * A base instance, so the void methods build their requests without reaching this class's
     * overrides of payment_repay and change_pay.
     */
    private PayWayApiImpl payWayApi;
    Context context;
    /**
     * Held through the getter and setter below; the request methods shown take their listener as
     * an argument or read it from the RequestBean instead.
     */
    IActionCallbackListener CallbackListener;

    public IActionCallbackListener getCallbackListener() {
        return CallbackListener;
    }

    public void setCallbackListener(IActionCallbackListener callbackListener) {
        CallbackListener = callbackListener;
    }

    public PayWayActionImpl(Context context) {
        payWayApi = new PayWayApiImpl();
        this.context = context;
    }

    /**
     * Requests prepayment for an order with the given payment and payment code.
     */
    @Override
    public void payment_prepay(String user_id, String order_id, String payment, String payment_code, final IActionCallbackListener callbackListener) {
        // Every argument is passed straight to the builder, with no empty user_id check as in the
        // order calls.
        final RequestBean requestBean = payWayApi.payment_prepay(user_id, order_id, payment, payment_code);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            // The reply body is not forwarded; only Error and Failure reach callbackListener for a
            // prepay request.
            @Override
            public void Result(String result) {

            }

            @Override
            public void Error(String msg) {
                callbackListener.onError(msg);
            }

            @Override
            public void Failure(int code, String error) {
                // The failure code is dropped and only the message reaches onError.
                callbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
    }

    @Override
    public void pay_list(String user_id, String show, final IActionCallbackListener actionCallbackListener) {
        final RequestBean requestBean = payWayApi.pay_list(user_id, show);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The array that StringRequest.getJsonArray extracts is mapped to a list of
                    // PayBean and delivered to the caller in one piece.
                    List<PayBean> list = StringRequest.getList(StringRequest.getJsonArray(result), new TypeToken<List<PayBean>>() {
                    });
                    actionCallbackListener.onSuccess(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String msg) {
                actionCallbackListener.onError(msg);
            }

            @Override
            public void Failure(int code, String error) {
                actionCallbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
    }

    @Override
    public RequestBean payment_repay(String user_id, String order_id) {
        // The reply is parsed as the same BaseBean<AddOrderBean> envelope that placing an order
        // returns.
        final RequestBean requestBean = super.payment_repay(user_id, order_id);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    BaseBean<AddOrderBean> bean = StringRequest.getBean(result, new TypeToken<BaseBean<AddOrderBean>>() {
                    });
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(), bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String msg) {
                requestBean.getiRequestListener().onError(msg);
            }

            @Override
            public void Failure(int code, String error) {
                // Unlike the RequestBean methods in the order class, the failure code is not
                // passed on; onError gets only the text.
                requestBean.getiRequestListener().onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
        return requestBean;
    }

    @Override
    public RequestBean change_pay(String user_id, String order_id, String change_pay_code) {
        // Switching payment expects the same BaseBean<AddOrderBean> reply as repaying, and
        // delivers it with the URL to the listener stored on requestBean.
        final RequestBean requestBean = super.change_pay(user_id, order_id, change_pay_code);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    BaseBean<AddOrderBean> bean = StringRequest.getBean(result, new TypeToken<BaseBean<AddOrderBean>>() {
                    });
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(), bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String msg) {
                requestBean.getiRequestListener().onError(msg);
            }

            @Override
            public void Failure(int code, String error) {
                requestBean.getiRequestListener().onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
        return requestBean;
    }
}
