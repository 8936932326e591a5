/*
 * Receives WeChat OpenSDK payment responses in the same way as the authorization entry activity.
 * It reports them through a listener of the same interface type held in its own static field, so
 * registering one class's listener does not register the other's.
 */
package com.bradano.dongda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;
    public static WXEntryActivity.WxOnResponseListener wxResListener;

    public static void setWxResListener(WXEntryActivity.WxOnResponseListener wxResListener) {
        WXPayEntryActivity.wxResListener = wxResListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
    	api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {

        // The three checks are independent, and each code matches at most one. On success finish()
        // runs before the listener call, which still happens because finish() only schedules
        // closing. Any other code shows nothing and leaves the activity open.
        if (resp.errCode == 0) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            finish();
			if (wxResListener != null) {
				wxResListener.onSuccess(resp);
			}
        }
		if (resp.errCode == -2) {
			Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
			if (wxResListener != null) {
				wxResListener.onFail(resp);
			}
			finish();
		}
		if (resp.errCode == -1) {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			if (wxResListener != null) {
				wxResListener.onFail(resp);
			}
			finish();
		}

	}
}
