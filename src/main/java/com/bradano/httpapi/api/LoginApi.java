/*
 * Declares account requests, each returning a RequestBean: permission and config lookups, login,
 * SMS sending, registration, password reset, and third-party login and binding. Every value,
 * including type flags and codes, is passed as a String.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface LoginApi {
    RequestBean getPermisson();
    RequestBean act_login(String username, String password, String user_type);
    RequestBean getConfig();
    RequestBean sendMessages(String mobile_phone, String send_type);
    RequestBean registerAccount(String agreement, String mobile_code, String mobile_phone, String password);
    RequestBean loginAccount(String username, String password);
    RequestBean resetPassword(String mobile_phone, String verify_code, String password);
    RequestBean thirdPartyLogin(String uid, String type);
    RequestBean bindThirdPartyLogin(String uid, String type, String phone, String nickname, String headImg);
}
