/*
 * Receives WeChat OpenSDK responses for authorization. onCreate builds the API object with APP_ID
 * and passes the launch intent to handleIntent, which calls back onReq or onResp on this activity.
 * onNewIntent does the same for later intents when the activity instance is reused. Results reach
 * whichever listener was last stored in the static wxResListener. Because that field is static, it
 * stays set across activity instances until it is replaced.
 */
package com.bradano.dongda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.MyLog;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    IWXAPI wxapi;
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Static so a caller can register it before this activity is started. The same interface type
     * is reused by WXPayEntryActivity.
     */
    public static WxOnResponseListener wxResListener;

    public static void setWxResListener(WxOnResponseListener wxResListener) {
        WXEntryActivity.wxResListener = wxResListener;
    }

    public interface WxOnResponseListener {
        //成功回调
        void onSuccess(BaseResp resp);
        //失败回调
        void onFail(BaseResp resp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxapi = WXAPIFactory.createWXAPI(this, APP_ID);
        // The boolean returned by handleIntent is only logged.
        Log.i("response", " sacvsa" + wxapi.handleIntent(getIntent(), this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent makes later getIntent() calls see the new intent, not the original launch
        // intent.
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLog.logResponse("第三方完毕");
    }


    @Override
    public void onResp(BaseResp baseResp) {

        int code = baseResp.errCode;
        // Codes other than ERR_OK, ERR_AUTH_DENIED and ERR_USER_CANCEL show nothing, notify no
        // listener and leave the activity open.
        switch (code) {

            // Success shows a toast, notifies onSuccess if a listener is set, then closes the
            // activity. The denied and cancelled cases both show the same denial toast and notify
            // onFail.
            case BaseResp.ErrCode.ERR_OK://认证成功
                ToastUtil.showToast(BaseApplication.getInstance(), getString(R.string.Authorization_success));
                if (wxResListener != null) {
                    wxResListener.onSuccess(baseResp);
                }
                finish();
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权

                ToastUtil.showToast(BaseApplication.getInstance(), getString(R.string.authorization_Denial));
                if (wxResListener != null) {
                    wxResListener.onFail(baseResp);
                }
                finish();
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消

                ToastUtil.showToast(BaseApplication.getInstance(), getString(R.string.authorization_Denial));
                if (wxResListener != null) {
                    wxResListener.onFail(baseResp);
                }
                finish();
                break;
        }
    }
}
