/*
 * Registers a phone through LoginActivity and RegisterActivity, then proves the account by logging
 * in with Ui.logIn. The second test steps through the refusals in order: agreement not ticked,
 * empty code, mismatched passwords, wrong code, and finally a code from an earlier send after the
 * resend countdown has run out and a newer code has been issued.
 */
package com.bradano.dongda.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.bradano.TestSupport;
import com.bradano.common.utils.LoginUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.login.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J13: register with an SMS code, then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A phone with no account yet, so registration can succeed.
     */
    private static final String PHONE = "13900000009";

    @Before
    public void setUp() {
        TestSupport.resetServer();
        LoginUtil.Logout(RuntimeEnvironment.getApplication());
    }

    private RegisterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.tv_register);
        return Ui.next(login, RegisterActivity.class);
    }

    /**
     * Only fills the fields; tapping register is left to the caller, so refusals can be checked
     * one field at a time.
     */
    private void fill(RegisterActivity r, String code, String password, String confirm) {
        Ui.type(r, R.id.et_verify_code, code);
        Ui.type(r, R.id.et_password, password);
        Ui.type(r, R.id.et_confirm_password, confirm);
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        RegisterActivity r = open();
        Ui.tick(r);
        Ui.type(r, R.id.et_username, PHONE);
        String code = Ui.smsCode(r, R.id.btn_get_verify_code, PHONE);
        fill(r, code, "pass99", "pass99");
        Ui.tap(r, R.id.btn_register);
        Ui.awaitToast("注册成功");
        assertTrue(r.isFinishing());
        // Registering alone does not log the user in; the login that follows does.
        assertFalse(LoginUtil.isLogin(RuntimeEnvironment.getApplication()));

        assertTrue(Ui.logIn(PHONE, "pass99").isFinishing());
        assertTrue(LoginUtil.isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void registerRefusesUntickedMismatchedAndWrongOrExpiredCodes() {
        RegisterActivity r = open();
        Ui.type(r, R.id.et_username, PHONE);
        // Without Ui.tick, the get-code tap is refused on the screen and no code is sent.
        Ui.tap(r, R.id.btn_get_verify_code);
        assertEquals("请勾选并同意云帆《用户协议》和《隐私政策》！", Ui.toast());
        Ui.tick(r);
        String expired = Ui.smsCode(r, R.id.btn_get_verify_code, PHONE);
        Ui.tap(r, R.id.btn_register);
        assertEquals("验证码不能为空！", Ui.toast());

        fill(r, expired, "pass99", "pass98");
        Ui.tap(r, R.id.btn_register);
        assertEquals("两次输入的密码不一致！", Ui.toast());

        // Chooses a guess that differs from the real code: 111111 if the code is 000000, otherwise
        // 000000.
        fill(r, expired.equals("000000") ? "111111" : "000000", "pass99", "pass99");
        Ui.tap(r, R.id.btn_register);
        Ui.awaitToast("验证码错误");

        // Advancing the main looper by 61 seconds ends the resend countdown. Ui.smsCode waits for
        // the button to become disabled after its tap, so it must be enabled again first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(r.findViewById(R.id.btn_get_verify_code).isEnabled());
        String code = Ui.smsCode(r, R.id.btn_get_verify_code, PHONE);
        // A new send can repeat the old code by chance; only when the two differ can the old one
        // be checked as no longer valid.
        if (!code.equals(expired)) {
            fill(r, expired, "pass99", "pass99");
            Ui.tap(r, R.id.btn_register);
            Ui.awaitToast("验证码错误");
        }
        assertFalse(r.isFinishing());

        // The newest code still registers after all the failed attempts.
        fill(r, code, "pass99", "pass99");
        Ui.tap(r, R.id.btn_register);
        Ui.awaitToast("注册成功");
    }
}
