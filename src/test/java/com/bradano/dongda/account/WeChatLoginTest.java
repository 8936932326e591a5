/*
 * Plays WeChat's part of the login. WelcomeAct loads the config, the WeChat button on
 * LoginActivity is tapped, and weChatAnswers builds a SendAuth.Resp and sends it through the SDK's
 * MMessageActV2, as the WeChat app would. The resulting intent is fed to WXEntryActivity. An auth
 * code with no bound account leads to ChangePwdTestMobileActivity titled bind_mobile; once a phone
 * is bound, the same code logs the user straight in as the same user.
 */
package com.bradano.dongda.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bradano.TestSupport;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WelcomeAct;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.userinfo.ChangePwdTestMobileActivity;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15: WeChat login; a new WeChat user binds a phone first, a bound one is logged straight in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    /**
     * Shared by the test and weChatAnswers, which sends and catches intents through this
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetServer();
        LoginUtil.Logout(app);
    }

    /** The start screen loads the config (WeChat app id); then the user taps WeChat on the login screen. */
    private LoginActivity tapWeChat() {
        Robolectric.buildActivity(WelcomeAct.class).setup();
        // Builds the login screen only after the config's login part has arrived.
        TestSupport.await(() -> AppConfig.configBean.getLogin() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.iv_wechat_login);
        return login;
    }

    /** The WeChat app's part: after the user answers, it calls the app's WXEntryActivity with an auth response. */
    private void weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "none";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targeting the app's own package makes the send start one of its activities; Robolectric
        // records that intent instead of running it.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        MMessageActV2.send(app, args);
        // The recorded callback is read from the application's shadow and handed to
        // WXEntryActivity, which must finish once it has handled the response.
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
    }

    @Test
    public void newWeChatUserBindsPhoneThenLogsStraightIn() {
        LoginActivity login = tapWeChat();
        // An errCode of -2 with no code gives the authorization_Denial toast and starts no screen.
        weChatAnswers(-2, null);
        assertEquals(app.getString(R.string.authorization_Denial), Ui.toast());
        // errCode 0 with a code gives the success toast; because this code has no bound phone yet,
        // the login screen then starts the bind screen.
        weChatAnswers(0, "wx-auth-1");
        assertEquals(app.getString(R.string.Authorization_success), Ui.toast());

        ChangePwdTestMobileActivity bind = Ui.next(login, ChangePwdTestMobileActivity.class);
        assertEquals(app.getString(R.string.bind_mobile), Ui.text(bind, R.id.tv_title));
        Ui.type(bind, R.id.et_username, "13900000011");
        Ui.type(bind, R.id.et_verify_code, Ui.smsCode(bind, R.id.btn_get_verify_code, "13900000011"));
        Ui.tap(bind, R.id.btn_submit);
        // Binding starts MainActivity with PersonalInformation set to true and logs in a newly
        // created user, whose id is neither empty nor the seeded "1" or "2".
        assertTrue(Ui.started(bind, MainActivity.class).getBooleanExtra("PersonalInformation", false));
        String uid = BaseApplication.user_id;
        assertFalse(uid.isEmpty() || uid.equals("1") || uid.equals("2"));
        assertTrue(LoginUtil.isLogin(app));
        // Exactly one screen was started from the login screen, so the successful callback did not
        // open a second bind screen.
        assertNull("one callback, one bind screen", shadowOf(login).getNextStartedActivity());

        // Repeating the same auth code after logging out skips binding and logs straight into the
        // user id bound above.
        LoginUtil.Logout(app);
        login = tapWeChat();
        weChatAnswers(0, "wx-auth-1");
        Ui.started(login, MainActivity.class);
        assertEquals(uid, BaseApplication.user_id);
    }
}
