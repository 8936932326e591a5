/*
 * Runs WeChat sign-in. The constructor registers the app with the WeChat SDK. wxLogin gives
 * WXEntryActivity a response listener and then sends an authorization request. When WeChat
 * answers, the authorization code is exchanged over HTTP for a token reply. The reply's unionid
 * goes to the app's own thirdPartyLogin action, and the bind flag in that answer picks the next
 * screen: the linking screen for an unbound account, or MainActivity after logging in a bound one.
 * Failures at any stage end quietly, with at most a stack trace or a log line.
 */
package com.bradano.dongda.uitls.tripartite_login;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParser;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.impl.LoginActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyLog;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.activity.userinfo.ChangePwdTestMobileActivity;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.wxapi.WXEntryActivity;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.StringRequest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLogin {
    private IWXAPI wxapi;

    private Context context;

    public WXLogin(Context context) {
        this.context = context;
        // The configured app key serves as the WeChat app id here and again as the appid of the
        // token exchange, so both uses must hold the same value.
        wxapi = WXAPIFactory.createWXAPI(context, AppConfig.configBean.getLogin().getWechat().getAppKey());
        wxapi.registerApp(AppConfig.configBean.getLogin().getWechat().getAppKey());
    }

    public void wxLogin() {
        // The listener has to be set before sendReq, because WeChat delivers its answer to
        // WXEntryActivity, which hands it on through this listener.
        WXEntryActivity.setWxResListener(wxOnResponseListener);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access; state is a fixed value and nothing reads it
        // when the response comes back.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        wxapi.sendReq(req);
    }

    WXEntryActivity.WxOnResponseListener wxOnResponseListener = new WXEntryActivity.WxOnResponseListener() {
        @Override
        public void onSuccess(BaseResp resp) {
            // Any exception, such as a response that is not a SendAuth.Resp failing the cast, is
            // only printed and the login stops there.
            try {
                GetWxOpenId(resp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(BaseResp resp) {

        }
    };

    private void GetWxOpenId(BaseResp resp) {
        String code = ((SendAuth.Resp) resp).code;
        String wxOpenidMsg = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=" + AppConfig.configBean.getLogin().getWechat().getAppKey() +
                "&secret=" + AppConfig.configBean.getLogin().getWechat().getAppSecret() +
                "&code=" + code +
                "&grant_type=authorization_code";

        StringRequest request = new StringRequest(wxOpenidMsg, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 响应中含有 access_token，不写入日志
                MyLog.logResponse("s>>>");
                // A reply that is not a JSON object, or an object without unionid such as an error
                // reply, ends the flow with no feedback.
                if (new JsonParser().parse(response).isJsonObject()) {
                    if (new JsonParser().parse(response).getAsJsonObject().get("unionid") == null) {
                        return;
                    }
                    String unionid = new JsonParser().parse(response).getAsJsonObject().get("unionid").getAsString();
                    // 用户是否绑定账号
                    new LoginActionImpl(context).thirdPartyLogin(unionid, "Wechat", context.getClass().getSimpleName(), new ActionCallbackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) data).getJSONObject("data");
                                int bind = jsonObject.getInt("bind");
                                // bind 0 means the unionid has no account yet, so the user is sent
                                // to link one; any other value means it is already linked.
                                if (bind == 0) {
                                    if (bind == 0) {
                                        // 跳转绑定页面
                                        Intent intent = new Intent(context, ChangePwdTestMobileActivity.class);
                                        // Nickname and avatar stay empty because this flow never
                                        // fetches the WeChat profile; uid and type carry the
                                        // unionid and the same Wechat label sent to the server.
                                        intent.putExtra("nickname", "");
                                        intent.putExtra("headimg", "");
                                        intent.putExtra("uid", unionid);
                                        intent.putExtra("type", "Wechat");
                                        context.startActivity(intent);
                                    } else {
                                        // 跳转登陆主页
                                        String user_id = jsonObject.getString("user_id");
                                        BaseApplication.user_id = user_id;
                                        LoginUtil.LoginOK(context, user_id);
                                        ActivityManager.getInstance().exit();
                                        Intent intent = new Intent(context, MainActivity.class);
                                        intent.putExtra("PersonalInformation", true);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    // Stores the user id globally and calls LoginOK, then
                                    // ActivityManager exit, and only after that starts
                                    // MainActivity with PersonalInformation set to true.
                                    String user_id = jsonObject.getString("user_id");
                                    BaseApplication.user_id = user_id;
                                    LoginUtil.LoginOK(context, user_id);
                                    ActivityManager.getInstance().exit();
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("PersonalInformation", true);
                                    context.startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyLog.logResponse("错误   >>>");
            }
        });
        // Queued under the context's class name, the same tag the bind lookup uses.
        HttpUtil.getInstance().addToRequestQueue(request, context.getClass().getSimpleName(), context);
    }
}
