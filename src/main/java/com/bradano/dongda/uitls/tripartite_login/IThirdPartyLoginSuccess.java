/*
 * Declares the callback that receives a third-party account's id, nickname, avatar and login type.
 */
package com.bradano.dongda.uitls.tripartite_login;

/**
 * 第三方登陆成功回调
 */

public interface IThirdPartyLoginSuccess {
    void thirdPartyLoginSuccess(String uid,String nickname,String headimg,String type);
}
