// Billing stand-in for the WeChat app's payment step (the WeChat app can't be had here). When the real
// open SDK finds no WeChat app to send a PayReq to, this answers the request the way WeChat does: it
// starts the app's wxapi.WXPayEntryActivity with a PayResp through the SDK's own message channel.
// It answers unpaid (ERR_COMM); only a test may set errCode to 0 (paid).
package standin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WeChatPayStandIn {
    /** The errCode every answer carries. */
    public static int errCode = BaseResp.ErrCode.ERR_COMM;

    private WeChatPayStandIn() {
    }

    public static void pay(Context context, PayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = "WeChat is not installed";
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + req.appId;
        args.bundle = b;
        MMessageActV2.send(context, args);
    }
}
