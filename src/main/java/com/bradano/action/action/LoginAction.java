package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;

/**
 * The two act_login overloads differ only in argument count, five Strings against six. Adding or
 * removing one String parameter from either could make them clash or silently send a call to the
 * other overload. Every method reports back through the listener passed last.
 */
public interface LoginAction {
    /**
     * 获取验证码（新版本）
     * @param mobile
     * @param send_type
     * @param tag
     * @param callback
     */
    void sendMessage(String mobile, String send_type,String tag,ActionCallbackListener callback);
    /**
     * 登陆
     *
     * @param username               用户名
     * @param password               密码
     * @param actionCallbackListener 网络回调接口
     */
    void act_login(String username, String password, String user_type, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 第三方登陆
     *
     * @param nickname
     * @param unionid
     * @param login_type
     * @param devices
     * @param token
     * @param actionCallbackListener
     */
    void act_login(String nickname, String unionid, String login_type, String devices, String token, ActionCallbackListener actionCallbackListener);

    /**
     * 登录
     * @param mobile
     * @param password
     * @param tag
     * @param callback
     */
    void loginAccount(String mobile, String password, String tag, ActionCallbackListener callback);

    /**
     * 第三方登录
     * @param openid
     * @param type
     * @param tag
     * @param actionCallbackListener
     */
    void thirdPartyLogin(String openid, String type,String tag,ActionCallbackListener actionCallbackListener);

    /**
     * 注册
     * @param agreement
     * @param code
     * @param mobile
     * @param password
     * @param tag
     * @param callback
     */
    void registerAccount(String agreement, String code, String mobile, String password,String tag,ActionCallbackListener callback);

    /**
     * 第三方绑定手机号
     * @param openid
     * @param type
     * @param mobile
     * @param nickname
     * @param headImg
     * @param tag
     * @param actionCallbackListener
     */
    void bindThirdPartyLogin(String openid, String type, String mobile, String nickname, String headImg, String tag,ActionCallbackListener actionCallbackListener);
    /**
     * 重置登录密码
     * @param mobile
     * @param code
     * @param password
     * @param tag
     * @param callback
     */
    void resetPassword(String mobile, String code, String password, String tag, ActionCallbackListener callback);
}
