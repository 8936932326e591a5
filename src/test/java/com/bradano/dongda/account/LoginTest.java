/*
 * Tests password login on LoginActivity against the reset backend, with every test starting logged
 * out. One test opens the login screen through LoginUtil with a pending action. It checks that the
 * action runs, that the login is saved, and that MainActivity restores the user id. The other test
 * checks the order of the screen's own checks before a wrong password is refused by the server.
 */
package com.bradano.dongda.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bradano.TestSupport;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: password login keeps the user and runs the action that waited for it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetServer();
        // Logging out first keeps a login saved by an earlier test from making isLogin true here.
        LoginUtil.Logout(app);
    }

    @Test
    public void passwordLoginKeepsUserAndRunsPendingAction() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ran = {false};
        LoginUtil.openLoginActivity(caller, LoginActivity.class, () -> ran[0] = true);
        LoginActivity login = Ui.next(caller, LoginActivity.class);
        // The agreement box must be ticked first; without it the button only shows the agreement
        // prompt, as the second test shows.
        Ui.tick(login);
        Ui.type(login, R.id.et_username, "13800000002");
        Ui.type(login, R.id.et_password, "654321");
        Ui.tap(login, R.id.btn_login);
        TestSupport.await(login::isFinishing);

        assertTrue(ran[0]);
        assertTrue(LoginUtil.isLogin(app));
        assertFalse(LoginUtil.CheckLoginOutTime(app));
        // Clearing the static user id shows that MainActivity's setup reads it back from the saved
        // login, here user 2.
        BaseApplication.user_id = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("2", BaseApplication.user_id);
    }

    @Test
    public void loginNeedsTickFilledFieldsAndTheRightPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.type(login, R.id.et_username, "13800000001");
        Ui.type(login, R.id.et_password, "123456");
        Ui.tap(login, R.id.btn_login);
        assertEquals("请勾选并同意示例《用户协议》和《隐私政策》！", Ui.toast());

        Ui.tick(login);
        // A single space counts as an empty mobile number.
        Ui.type(login, R.id.et_username, " ");
        Ui.tap(login, R.id.btn_login);
        assertEquals("手机号不能为空！", Ui.toast());

        Ui.type(login, R.id.et_username, "13800000001");
        Ui.type(login, R.id.et_password, "");
        Ui.tap(login, R.id.btn_login);
        assertEquals("密码不能为空！", Ui.toast());

        // Seed user 1's password is 123456, so the server refuses 654321, which leaves no login
        // and an empty user id.
        Ui.type(login, R.id.et_password, "654321");
        Ui.tap(login, R.id.btn_login);
        Ui.awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(LoginUtil.isLogin(app));
        assertEquals("", BaseApplication.user_id);
    }
}
