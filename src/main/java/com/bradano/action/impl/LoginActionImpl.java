/*
 * Sends the app's login, registration, SMS, password-reset and third-party-login calls and routes
 * each reply to the caller. A LoginImpl builds a RequestBean holding the URL and parameter map,
 * and the shared HttpUtil instance sends it as a POST; getConfig uses a GET. An anonymous listener
 * then maps the reply onto the caller's ActionCallbackListener. A success body is parsed into a
 * bean with StringRequest.getBean, passed on as the raw string, or first checked against
 * StringRequest.json_Success. getConfig and getPermisson use the inherited builders instead and
 * report through the listener carried inside the RequestBean they return.
 */
package com.bradano.action.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.action.LoginAction;
import com.bradano.action.bean.BindLogin;
import com.bradano.action.bean.ConfigBean;
import com.bradano.action.bean.LoginAccount;
import com.bradano.action.bean.LoginBean;
import com.bradano.common.utils.ToastUtil;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;
import com.bradano.httpapi.http.StringRequest;
import com.bradano.httpapi.impl.LoginImpl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The per-operation methods build their requests with the private loginImpl instance, while
 * getConfig and getPermisson call the inherited builders through super.
 */
public class LoginActionImpl extends LoginImpl implements LoginAction {
    /**
     * Every HttpUtil request and every toast uses this context; getConfig and getPermisson also
     * take its class's simple name as the request tag.
     */
    private Context context;
    private LoginImpl loginImpl;

    /**
     * The context is stored without a check; a null one would make getConfig and getPermisson
     * throw NullPointerException at context.getClass().
     */
    public LoginActionImpl(Context context) {
        this.context = context;
        loginImpl = new LoginImpl();
    }

    @Override
    public void act_login(String userId, String password,String user_type, String tag, final ActionCallbackListener callbackListener) {
        // The caller's tag goes to HttpUtil with the request; the builder only receives the
        // credentials and the user type.
        RequestBean requestBean = loginImpl.act_login(userId, password,user_type);
        // This call alone uses the four-callback IResultListener; every other method here passes a
        // GetResultListener with three callbacks.
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.IResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // The bean goes to onSuccess whatever code it carries; nothing compares it
                    // with json_Success, unlike loginAccount.
                    LoginBean bean = StringRequest.getBean(result, new TypeToken<LoginBean>(){});
                    if (callbackListener != null) {
                        callbackListener.onSuccess(bean);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the listener gets neither onSuccess nor
                    // onError and the caller hears nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String errorMsg) {
                // Error and Failure reach the listener; the two-argument Result does nothing.
                if (null!=callbackListener)callbackListener.onError(errorMsg);
            }

            @Override
            public void Failure(int i, String s) {
                // Only the message reaches the listener; the numeric failure code is dropped, as
                // it is in every action method of this class.
                if (null!=callbackListener)callbackListener.onError(s);
            }

            @Override
            public void Result(String s, int i) {

            }
        });
    }

    @Override
    public void registerAccount(String agreement, String mobile_code, String mobile_phone, String password,String tag,  final ActionCallbackListener callbackListener) {
        // The agreement flag goes to the builder next to the code, phone and password, so any value
        // the server accepts must pass through unchanged.
        RequestBean requestBean = loginImpl.registerAccount(agreement,mobile_code,mobile_phone,password);
        // The reply is parsed into LoginAccount, the same type loginAccount uses, but its code is
        // not checked here.
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                if (callbackListener != null) {
                    try {
                        LoginAccount bean = StringRequest.getBean(result, new TypeToken<LoginAccount>(){});
                        callbackListener.onSuccess(bean);
                    }catch (Exception e){
                        // Both parse errors and exceptions thrown by onSuccess end here, printed
                        // and not reported to the listener.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void Error(String errorMsg) {
                if (null != callbackListener) {
                    callbackListener.onError(errorMsg);
                }
            }

            @Override
            public void Failure(int code, String message) {
                if (null != callbackListener) {
                    callbackListener.onError(message);
                }
            }
        });
    }

    @Override
    public void sendMessage(String phone, String send_type, String tag, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = loginImpl.sendMessages(phone,send_type);
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                if (callbackListener != null) {
                    try {
                          // Only the code and message fields are read with org.json; no bean is
                          // built for this reply.
                          JSONObject jo = new JSONObject(result);
                          // A reply whose code is not json_Success is shown as a toast and the
                          // listener is never called. For example, any code other than
                          // json_Success leads to ToastUtil with the server's message text.
                          if(jo.getInt("code") == StringRequest.json_Success){
                              // On success the listener gets the unparsed response text, not a
                              // bean.
                              callbackListener.onSuccess(result);
                          }else{
                              ToastUtil.showToast(context,jo.getString("message"));
                          }
                    }catch (JSONException e){
                        // A missing "code" or "message" key, or a body that is not a JSON object,
                        // throws JSONException, which is printed here without any callback.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void Error(String errorMsg) {
                if (null != callbackListener) {
                    callbackListener.onError(errorMsg);
                }
            }

            @Override
            public void Failure(int code, String message) {
                if (null != callbackListener) {
                    callbackListener.onError(message);
                }
            }
        });
    }

    @Override
    public void loginAccount(String phone, String password, String tag, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = loginImpl.loginAccount(phone,password);
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                if (callbackListener != null) {
                    // No try/catch wraps this parse, so an exception from getBean or from
                    // onSuccess propagates out of Result to HttpUtil.
                    LoginAccount bean = StringRequest.getBean(result, new TypeToken<LoginAccount>(){});
                    // Only a json_Success code reaches onSuccess; any other code shows
                    // bean.getMessage() as a toast and leaves the listener uncalled.
                    if(bean.getCode() == StringRequest.json_Success) {
                        callbackListener.onSuccess(bean);
                    }else{
                        ToastUtil.showToast(context,bean.getMessage());
                    }
                }
            }
            @Override
            public void Error(String errorMsg) {
                if (null != callbackListener) {
                    callbackListener.onError(errorMsg);
                }
            }
            @Override
            public void Failure(int code, String message) {
                if (null != callbackListener) {
                    callbackListener.onError(message);
                }
            }
        });
    }

    @Override
    public void resetPassword(String phone, String code, String password, String tag, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = loginImpl.resetPassword(phone,code,password);
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                if (callbackListener != null) {
                    // The raw body is forwarded without a code check, so the caller has to read
                    // the success flag from the text itself.
                    callbackListener.onSuccess(result);
                }
            }
            @Override
            public void Error(String errorMsg) {
                if (null != callbackListener) {
                    callbackListener.onError(errorMsg);
                }
            }
            @Override
            public void Failure(int code, String message) {
                if (null != callbackListener) {
                    callbackListener.onError(message);
                }
            }
        });
    }


    @Override
    public void thirdPartyLogin(String openId, String type, String tag, final ActionCallbackListener callbackListener) {
        RequestBean requestBean = loginImpl.thirdPartyLogin(openId,type);
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    if (callbackListener != null) {
                        // The raw text is passed on; the try only catches exceptions thrown by the
                        // listener's own onSuccess.
                        callbackListener.onSuccess(result);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void Error(String errorMsg) {
                if (null != callbackListener) {
                    callbackListener.onError(errorMsg);
                }
            }
            @Override
            public void Failure(int code, String message) {
                if (null != callbackListener) {
                    callbackListener.onError(message);
                }
            }
        });
    }

    @Override
    public void bindThirdPartyLogin(String openId, String type, String phone, String nickname, String headImg, String tag, final ActionCallbackListener callbackListener) {
        // Binding sends the third-party id together with phone, nickname and head image in one
        // POST.
        RequestBean requestBean = loginImpl.bindThirdPartyLogin(openId,type,phone,nickname,headImg);
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, tag, new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                if (callbackListener != null) {
                        // The parse into BindLogin sits inside the null check, so with no listener
                        // the reply is never parsed.
                        BindLogin bean = StringRequest.getBean(result, new TypeToken<BindLogin>() {
                        });
                        callbackListener.onSuccess(bean);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void Error(String errorMsg) {
                if (null != callbackListener) {
                    callbackListener.onError(errorMsg);
                }
            }

            @Override
            public void Failure(int code, String message) {
                if (null != callbackListener) {
                    callbackListener.onError(message);
                }
            }
        });
    }

    @Override
    public void act_login(String userId, String password, String validationCode, String tag, String loginType, ActionCallbackListener actionCallbackListener) {

    }
    @Override
    public RequestBean getConfig() {
        // The inherited builder supplies the URL, parameters and the listener that receives the
        // outcome; this override only adds the sending.
        final RequestBean requestBean = super.getConfig();
        HttpUtil.GetResultListener iResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {
                try {
                    // Only the object that StringRequest.getJsonObj takes from the reply is turned
                    // back into text and parsed into ConfigBean, whereas the other methods parse
                    // the whole body.
                    ConfigBean bean = StringRequest.getBean(StringRequest.getJsonObj(result).toString(), new TypeToken<ConfigBean>() {
                    });
                    // The listener receives the request URL next to the bean; the listener is
                    // called without a null check, so RequestBean must carry one.
                    requestBean.getiRequestListener().onSuccess(requestBean.getURL(), bean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void Error(String errorMsg) {
                requestBean.getiRequestListener().onError(errorMsg);
            }
            @Override
            public void Failure(int code, String message) {
                // Unlike the action methods, failures here keep their numeric code by going to
                // onFailure rather than onError.
                requestBean.getiRequestListener().onFailure(code, message);
            }
        };
        // The request is only dispatched here, so the RequestBean is returned before any reply
        // arrives and results come later through its listener.
        HttpUtil.getInstance().RequestGet(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), iResultListener);
        return requestBean;
    }

    @Override
    public RequestBean getPermisson() {
        // Built by the inherited builder like getConfig, but sent as a POST; errors and failures
        // go to the bean's listener with their code kept.
        final RequestBean requestBean = super.getPermisson();
        HttpUtil.GetResultListener iResultListener = new HttpUtil.GetResultListener() {
            @Override
            public void Result(String result) {

            }

            @Override
            public void Error(String errorMsg) {
                requestBean.getiRequestListener().onError(errorMsg);
            }
            @Override
            public void Failure(int code, String message) {
                requestBean.getiRequestListener().onFailure(code, message);
            }
        };
        // As in getConfig, the tag is the context's class simple name, and the bean is returned
        // right after dispatch.
        HttpUtil.getInstance().RequestPost(requestBean.getURL(), requestBean.getMaps(), context, context.getClass().getSimpleName(), iResultListener);
        return requestBean;
    }
}
