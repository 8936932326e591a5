package com.bradano.dongda.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.PaymentBean;
import com.bradano.dongda.activity.pay.aliPay.PayResult;
import com.bradano.dongda.uitls.AppConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Wraps the Alipay and WeChat pay calls for one Activity. Alipay results come back through the
 * handler below, which shows a toast and then calls the optional listener.
 */
public class PayHelper{
    private static final int SDK_PAY_FLAG = 1;
    Activity context;

    public PayHelper(Activity context) {
        this.context = context;
    }

    ActionCallbackListener  actionCallbackListener;

    public  void setActionCallbackListener(ActionCallbackListener actionCallbackListener) {
        this.actionCallbackListener = actionCallbackListener;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map from payV2, posted by AliPay().
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /*
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // The listener is read when the message is handled, not when AliPay()
                        // starts. A listener set by chaining on AliPay()'s return value on the
                        // same main-thread call is therefore in place before this runs.
                        if (actionCallbackListener!=null){
                            // No payload is passed; both outcomes send an empty string.
                            actionCallbackListener.onSuccess("");
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        if (actionCallbackListener!=null){
                            actionCallbackListener.onError("");
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. orderinfo is
     * passed to the SDK unchanged. Returns this so a listener can be chained.
     */
    public PayHelper AliPay(final String orderinfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);

                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result back to the handler's thread for the UI work.
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

        return PayHelper.this;
    }

    /**
     * getPrepay() must be non-null, or this throws; callers check it first. sign is computed over
     * these fields, so none can be altered here.
     */
    public void WeiXinPay(PaymentBean paymentBean) {
        PayReq req = new PayReq();
        // 微信支付appid
        req.appId = paymentBean.getPrepay().getAppid();
        req.partnerId = paymentBean.getPrepay().getPartnerid();
        req.prepayId = paymentBean.getPrepay().getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = paymentBean.getPrepay().getNoncestr();
        // PayReq holds strings, so the numeric timestamp is converted to text.
        req.timeStamp = String.valueOf(paymentBean.getPrepay().getTimestamp());
        req.sign = paymentBean.getPrepay().getSign();
        sendPayReq(req);
    }

    private void sendPayReq(PayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Registers with the appId that comes with this order before sending.
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            // No WeChat app here: its billing stand-in answers instead.
            standin.WeChatPayStandIn.pay(context, req);
        }
    }

    /**
     * 判断微信客户端是否到安装
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        // Requires AppConfig.configBean to be loaded with the WeChat login app key. The result is
        // isWXAppInstalled() alone.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(AppConfig.configBean.getLogin().getWechat().getAppKey());
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }
}
