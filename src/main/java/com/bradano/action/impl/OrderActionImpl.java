/*
 * Order calls (checkout, placing, listing, detail, cancel/delete/arrive, returns, shipment
 * tracking, reviews) are turned into HTTP requests here. In each method an OrderApiImpl builds a
 * RequestBean with URL and parameter map, an anonymous HttpUtil.GetResultListener parses the reply
 * into a bean, and HttpUtil sends the request. Methods returning void report to the listener
 * passed in. Methods returning RequestBean call the inherited superclass builder and report to the
 * listener stored on that RequestBean. A reply that fails to parse is only printed, so no callback
 * reaches anyone in that case.
 */
package com.bradano.action.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;
import com.bradano.action.R;
import com.bradano.action.action.OrderAction;
import com.bradano.action.bean.AddOrderBean;
import com.bradano.action.bean.BackListBean;
import com.bradano.action.bean.BackOrderBean;
import com.bradano.action.bean.BaseBean;
import com.bradano.action.bean.JsonMessageBean;
import com.bradano.action.bean.JsonMessageBean2;
import com.bradano.action.bean.OrderCheckoutBean;
import com.bradano.action.bean.OrderDetailBean;
import com.bradano.action.bean.OrderListBean;
import com.bradano.action.bean.ShippingBean;
import com.bradano.common.utils.MyLog;
import com.bradano.common.utils.ToastUtil;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.OrderApiImpl;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The context supplies toasts and strings, and its simple class name is handed to HttpUtil with
 * every request.
 */
public class OrderActionImpl extends OrderApiImpl implements OrderAction {
    /**
     * A plain OrderApiImpl, so calls through it reach the base request builders and never this
     * class's overrides, which would send a second request themselves.
     */
    private OrderApiImpl orderApi;
    private Context context;
    /**
     * Values for the action argument of UserOrder(int, ...): 1 cancels, 2 deletes and 3 marks the
     * order as arrived.
     */
    public static int OrderCancle=1,OrderDelete=2,OrderArrive=3;
    public OrderActionImpl(Context context) {
        this.context=context;
        orderApi = new OrderApiImpl();
    }


    @Override
    public void order_checkout_post(String userId, String cartIds, final IActionCallbackListener actionCallbackListener) {//订单结算接口
        // No user_id check here, unlike the list and detail calls; the ids go straight to the
        // request builder.
        RequestBean requestBean = orderApi.order_checkout_post(userId, cartIds);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    Gson gson = new Gson();
                    // The whole raw reply is mapped, not the part StringRequest.getJsonObj
                    // extracts, so OrderCheckoutBean has to match the full response envelope.
                    OrderCheckoutBean orderCheckoutBean = gson.fromJson(result, OrderCheckoutBean.class);
                    actionCallbackListener.onSuccess(orderCheckoutBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String msg) {
                actionCallbackListener.onError(msg);
            }

            @Override
            public void Failure(int code, String error) {
                // Here the failure code is kept and forwarded to onFailure; most other void
                // methods in this class route Failure to onError and drop the code.
                actionCallbackListener.onFailure(code, error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
    }

    @Override
    public void addOrder_post(String userid, String sel_goods, String supplier, String address_id, String pay_id, String integral, String surplus, String invoice, String is_finance ,final ActionCallbackListener actionCallbackListener) {//提交订单
        RequestBean requestBean = orderApi.addOrder_post(userid, sel_goods, supplier, address_id, pay_id, integral,surplus,invoice,is_finance);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The anonymous TypeToken subclass keeps the generic type
                    // BaseBean<AddOrderBean> at runtime so the envelope and its payload are both
                    // mapped.
                    BaseBean<AddOrderBean> bean = StringRequest.getBean(result, new TypeToken<BaseBean<AddOrderBean>>() {
                    });
                    actionCallbackListener.onSuccess(bean);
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
                // The failure code is discarded; the caller sees only the error text through
                // onError.
                actionCallbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
    }

    //订单列表
    @Override
    public void getUserOrder(String user_id, String page, String pageSize, String orderStatus, final ActionCallbackListener callbackListener) {
        // A null or empty user_id shows a login prompt and returns without sending anything or
        // calling the listener.
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.showToast(context, context.getString(R.string.please_login));
            return;
        }
        final RequestBean requestBean = orderApi.getUserOrder( user_id, page, pageSize, orderStatus);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // Only the object StringRequest.getJsonObj pulls out of the reply is mapped to
                    // OrderListBean, not the full envelope.
                    OrderListBean orderListBean = new Gson().fromJson(StringRequest.getJsonObj(result), OrderListBean.class);
                    callbackListener.onSuccess(orderListBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String msg) {
                callbackListener.onError(msg);
            }

            @Override
            public void Failure(int code, String error) {
                callbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
    }

    //订单详情
    @Override
    public void getUserOrderDetail(String user_id, String order_id, final ActionCallbackListener actionCallbackListener) {
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.showToast(context, context.getString(R.string.please_login));
            return;
        }
        // A null or empty order_id is only logged; no request goes out and the listener is not
        // called.
        if (TextUtils.isEmpty(order_id)) {
            MyLog.logResponse("order_id:" + order_id);
            return;
        }
        final RequestBean requestBean = orderApi.getUserOrderDetail(user_id, order_id);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // As in the list call, the extracted object rather than the raw reply is
                    // mapped, here to OrderDetailBean.
                    OrderDetailBean orderDetailBean = new Gson().fromJson(StringRequest.getJsonObj(result), OrderDetailBean.class);
                    actionCallbackListener.onSuccess(orderDetailBean);
                } catch (JsonSyntaxException e) {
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
    public void UserOrder(int action, String user_id, String order_id, final ActionCallbackListener actionCallbackListener) {
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.showToast(context, context.getString(R.string.please_login));
            return;
        }
        if (TextUtils.isEmpty(order_id)) {
            MyLog.logResponse("order_id:" + order_id);
            return;
        }
        // action must be one of OrderCancle, OrderDelete or OrderArrive; each selects the matching
        // request builder on orderApi.
        RequestBean requestBean =null;
        if(action==OrderCancle){
            requestBean = orderApi.cancelUserOrder(user_id, order_id);
        }else if(action==OrderDelete){
            requestBean = orderApi.delUserOrder(user_id, order_id);
        }else if(action==OrderArrive){
            requestBean = orderApi.ArrivedUserOrder(user_id, order_id);
        }
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // An empty "data" member is removed together with its comma before parsing,
                    // e.g. {"code":0,"data":[],"msg":"ok"} becomes {"code":0,"msg":"ok"}; only
                    // this exact spelling without spaces matches.
                    if(result.contains("\"data\":[],")){
                        result=result.replace("\"data\":[],","");
                    }
                    // Same removal when data is an empty string: {"code":0,"data":"","msg":"ok"}
                    // becomes {"code":0,"msg":"ok"}.
                    if(result.contains("\"data\":\"\",")){
                        result=result.replace("\"data\":\"\",","");
                    }
                    // Covers data as the last member, where the comma comes before it:
                    // {"msg":"ok","data":[]} becomes {"msg":"ok"}.
                    if(result.contains(",\"data\":[]"))
                        result=result.replace(",\"data\":[]","");
                    JsonMessageBean bean=StringRequest.getBean(result, new TypeToken<JsonMessageBean>() {
                    });
                    actionCallbackListener.onSuccess(bean);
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
    /**
     * Without an action argument this overload always builds a cancel request, and it parses the
     * reply without stripping empty data members.
     */
    @Override
    public void UserOrder(String user_id, String order_id, final ActionCallbackListener actionCallbackListener) {
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.showToast(context, context.getString(R.string.please_login));
            return;
        }
        if (TextUtils.isEmpty(order_id)) {
            MyLog.logResponse("order_id:" + order_id);
            return;
        }
        final RequestBean requestBean = orderApi.cancelUserOrder(user_id, order_id);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    JsonMessageBean bean=StringRequest.getBean(result, new TypeToken<JsonMessageBean>(){});
                    actionCallbackListener.onSuccess(bean);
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

    /**
     * page and page_size are passed through unchanged as the page number and page size.
     */
    @Override
    public void getUserBackOrder(String user_id, String back_type, String page, String page_size, final ActionCallbackListener callbackListener) {
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.showToast(context, context.getString(R.string.please_login));
            return;
        }
        final RequestBean requestBean = orderApi.getUserBackOrder(user_id,back_type,page,page_size);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The array extracted by StringRequest.getJsonArray is mapped to a list of
                    // BackListBean and passed as a whole to onSuccess.
                    List<BackListBean> list=StringRequest.getList(StringRequest.getJsonArray(result),new TypeToken<List<BackListBean>>() {});
                    callbackListener.onSuccess(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String msg) {
                callbackListener.onError(msg);
            }

            @Override
            public void Failure(int code, String error) {
                callbackListener.onError(error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
    }

    @Override
    public void getUserBackOrderDetail(String user_id, String back_id, final ActionCallbackListener actionCallbackListener) {
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.showToast(context, context.getString(R.string.please_login));
            return;
        }
        // The log label reads order_id even though the value logged is back_id; an empty back_id
        // stops here with no callback.
        if (TextUtils.isEmpty(back_id)) {
            MyLog.logResponse("order_id:" + back_id);
            return;
        }
        // Goes through orderApi, so the base builder runs and the two-argument override below,
        // which sends its own request, is not triggered.
        final RequestBean requestBean = orderApi.getUserBackOrderDetail(user_id, back_id);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            // The reply body is not handed on; only Error and Failure reach the listener for this
            // call.
            @Override
            public void Result(String result) {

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
    public RequestBean getKuaiDi(String shipping_code, String shipping_sn) {
        // The shipment query uses RequestGet, while every other request in this class is a POST.
        final RequestBean requestBean =super.getKuaiDi(shipping_code,shipping_sn);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The object from getJsonObj is turned back into a JSON string and then mapped
                    // to ShippingBean.
                    ShippingBean bean = StringRequest.getBean(StringRequest.getJsonObj(result).toString(), new TypeToken<ShippingBean>() {
                    });
                    // The listener is read from requestBean when the reply arrives, not when the
                    // request is sent; the URL goes with the bean.
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(),bean);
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
                requestBean.getiRequestListener().onFailure(code,error);
            }
        };


        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps() ,context,context.getClass().getSimpleName()
                ,getResultListener);
        return requestBean;
    }
    /**
     * Adds a review. It is sent through HttpUtil.UpLoadPhoto instead of RequestPost.
     */
    @Override
    public RequestBean addUserComment(String user_id, String goods_id, String order_id, String comment_rank, String rec_id, String hide_username, String content, String server, String send, String shipping, String reserved) {
        // The parameter map built by the superclass is reused below, so the signature added later
        // is stored on the returned RequestBean too.
        final RequestBean requestBean =super.addUserComment( user_id,  goods_id,  order_id,  comment_rank,  rec_id,  hide_username,  content,  server,  send,  shipping,  reserved);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    MyLog.logResponse("result>>>"+result);
                    // The envelope is checked as for every other call; success carries an empty
                    // string instead of a parsed body.
                    int code = StringRequest.checkJsonCode(context, result, true);
                    if (code != StringRequest.json_Success) {
                        requestBean.getiRequestListener().onFailure(code, StringRequest.getJsonMsg(result));
                        return;
                    }
                    // The URL is passed with an empty string as the result, since no body is
                    // parsed for a review.
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(),"");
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
                requestBean.getiRequestListener().onFailure(code,error);
            }
        };
        Map<String,String> maps= requestBean.getMaps();
        // The signature is computed before api_sign is put into the map, so it covers only the
        // other parameters; putting the key changes the map that requestBean holds.
        maps.put("api_sign",HttpUtil.Md5_Sign(maps));
        HttpUtil.UpLoadPhoto(requestBean.getURL(), maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure from OkHttp is reported through Error with the exception's
                // message.
                getResultListener.Error(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so an error status is reported
                // through Error and only a successful reply reaches Result.
                if (!response.isSuccessful()) {
                    // The response is closed before reporting; its code and message are
                    // status-line fields and can still be read afterwards.
                    response.close();
                    getResultListener.Error(response.code() + " " + response.message());
                    return;
                }
                // string() reads the whole body and closes it; the text then goes through the same
                // Result handling as the other calls.
                getResultListener.Result(response.body().string());
            }
        });
        return requestBean;
    }
    @Override
    public RequestBean apply_back_order(String user_id, String order_id, String order_all, String order_sn, String goods_id, String back_reason, String back_postscript, String back_pay, String back_type) {
        // The full reply is mapped to JsonMessageBean2 without extracting a sub-object, and sent
        // with the URL to the listener stored on requestBean.
        final RequestBean requestBean =super.apply_back_order( user_id,  order_id,  order_all,  order_sn,  goods_id,back_reason, back_postscript,  back_pay, back_type);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    JsonMessageBean2 bean = StringRequest.getBean(result, new TypeToken<JsonMessageBean2>() {
                    });
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(),bean);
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
                requestBean.getiRequestListener().onFailure(code,error);
            }
        };
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName()
                , getResultListener);
        return requestBean;
    }
    @Override
    public RequestBean getUserBackOrderDetail(String user_id, String back_id) {
        // Sends the return-detail request and delivers a BackOrderBean mapped from the object that
        // getJsonObj extracts; the void getUserBackOrderDetail above bypasses this method by
        // calling orderApi.
        final RequestBean requestBean =super.getUserBackOrderDetail( user_id,  back_id);
        HttpUtil.GetResultListener getResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    BackOrderBean bean = StringRequest.getBean(StringRequest.getJsonObj(result).toString(), new TypeToken<BackOrderBean>() {
                    });
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(),bean);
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
                requestBean.getiRequestListener().onFailure(code,error);
            }
        };


        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps() ,context,context.getClass().getSimpleName()
                ,getResultListener);
        return requestBean;
    }

}
