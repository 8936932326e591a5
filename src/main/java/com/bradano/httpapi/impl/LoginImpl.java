/*
 * Builds RequestBean objects for sign-in, registration, SMS codes, password reset and third-party
 * account binding. Most methods put every argument into a key-sorted TreeMap without emptiness
 * checks, pass the map to ContactUtil.putConstantParams, and pair it with a fixed endpoint URL.
 * getPermisson and act_login take a different path: they target other URLs and set their key
 * parameters themselves instead of calling putConstantParams. Every method stores its result in
 * the shared requestBean field before returning it.
 */
package com.bradano.httpapi.impl;

import com.bradano.httpapi.api.LoginApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

/**
 * 登录
 */
public class LoginImpl implements LoginApi {

    /**
     * Last built request; overwritten on every call.
     */
    RequestBean requestBean;

    @Override
    public RequestBean getPermisson() {
        // Sends only a fixed appkey entry to a separate host, without the parameters
        // putConstantParams would add.
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("appkey", "YOUR_APP_KEY");
        requestBean = new RequestBean("http://down.vendor.example/api/", paramMap);
        return requestBean;
    }

    @Override
    public RequestBean act_login(String username, String password,
                                 String user_type) {
        // Here the action name travels as an act entry in the map, while the other builders carry
        // it in the URL's query string.
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("act",
                "act_login");
        paramMap.put("username", username);
        paramMap.put("password", password);
        paramMap.put("user_type", user_type);

        // The API key comes straight from ContactUtil.App_key, because putConstantParams is not
        // called for this request.
        paramMap.put("api_key", ContactUtil.App_key);

        requestBean = new RequestBean("https://www.mall.example/ecsapi/user.php", paramMap);
        return requestBean;
    }

    @Override
    public RequestBean getConfig() {
        // Takes no arguments; the map carries only what putConstantParams adds.
        TreeMap<String, String> paramMap = new TreeMap<String, String>();

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=index/getConfig";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * 获取手机短信验证码
     *
     * @param mobile_phone
     * @param send_type
     */
    @Override
    public RequestBean sendMessages(String mobile_phone, String send_type) {
        // Both values are put even when null; TreeMap accepts null values, so a missing phone
        // number becomes a null entry rather than an error here.
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("mobile_phone", mobile_phone);
        paramMap.put("send_type", send_type);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=passport/sendMessage";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * 注册账户
     *
     * @param agreement    同意协议
     * @param mobile_code  验证码（手机）
     * @param mobile_phone 手机号
     * @param password     密码
     */
    @Override
    public RequestBean registerAccount(String agreement, String mobile_code, String mobile_phone, String password) {
        Map<String, String> paramMap = new TreeMap<String, String>();
        // All four arguments are put as given; the map iterates them alphabetically (agreement,
        // mobile_code, mobile_phone, password), not in the order of these calls.
        paramMap.put("password", password);
        paramMap.put("mobile_phone", mobile_phone);
        paramMap.put("mobile_code", mobile_code);
        paramMap.put("agreement", agreement);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=passport/act_register";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * 登录账户
     *
     * @param username 用户名
     * @param password 密码
     */
    @Override
    public RequestBean loginAccount(String username, String password) {
        // Unlike act_login, this sign-in goes through putConstantParams and carries no user_type.
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("username", username);
        paramMap.put("password", password);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=passport/act_login";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * 重置密码
     *
     * @param mobile_phone
     * @param verify_code
     * @param password
     */
    @Override
    public RequestBean resetPassword(String mobile_phone, String verify_code, String password) {
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("mobile_phone", mobile_phone);
        // The code goes under verify_code, a different key from the mobile_code key used by
        // registerAccount.
        paramMap.put("verify_code", verify_code);
        paramMap.put("password", password);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=passport/reset_password";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * 第三方登陆
     *
     * @param uid
     * @param type
     */
    @Override
    public RequestBean thirdPartyLogin(String uid, String type) {
        Map<String, String> paramMap = new TreeMap<String, String>();
        // Puts the same uid and type pair that bindThirdPartyLogin sends along with its profile
        // fields.
        paramMap.put("uid", uid);
        paramMap.put("type", type);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=passport/thirdPartLogin";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

    /**
     * 第三方登陆的绑定
     *
     * @param uid
     * @param type
     * @param phone
     * @param nickname
     * @param headImg
     */
    @Override
    public RequestBean bindThirdPartyLogin(String uid, String type, String phone, String nickname, String headImg) {
        Map<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("uid", uid);
        paramMap.put("type", type);
        paramMap.put("phone", phone);
        paramMap.put("nickname", nickname);
        // The headImg argument is sent under the lower-case key headimg.
        paramMap.put("headimg", headImg);

        ContactUtil.putConstantParams(paramMap);

        String url = "https://www.mall.example/qdapi/?act=passport/thirdPartBind";

        requestBean = new RequestBean(url, paramMap);
        return requestBean;
    }

}
