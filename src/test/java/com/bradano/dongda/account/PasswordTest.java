/*
 * Walks the two password screens with Robolectric the way a user would. Retrieval goes from
 * LoginActivity to RetrievePasswordActivity and then to ResetPasswordActivity. Changing goes from
 * MyInfoActivity to ChangePwdTestMobileActivity and then to ChangePasswordActivity. The helpers
 * chain the screens with Ui.next, which waits for the started intent, checks its class and starts
 * that screen with the same intent. Outcomes are confirmed through Ui.logIn, whose returned login
 * screen is finishing only when the login went through, so a new password is proved by a real
 * login.
 */
package com.bradano.dongda.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bradano.TestSupport;
import com.bradano.common.utils.LoginUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.login.ResetPasswordActivity;
import com.bradano.dongda.activity.login.RetrievePasswordActivity;
import com.bradano.dongda.activity.mine.MyInfoActivity;
import com.bradano.dongda.activity.userinfo.ChangePasswordActivity;
import com.bradano.dongda.activity.userinfo.ChangePwdTestMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14 retrieve password by SMS code; J17 change password after verifying the mobile. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * One phone serves both flows: the retrieve screens receive it as typed text, and openChange
     * passes it as user "2"'s phone to MyInfoActivity. The tests treat 654321 as its password
     * before any change.
     */
    private static final String PHONE = "13800000002";

    /**
     * Runs before every test, so each test starts after resetServer and with no one logged in.
     */
    @Before
    public void setUp() {
        TestSupport.resetServer();
        LoginUtil.Logout(RuntimeEnvironment.getApplication());
    }

    /**
     * Types the code and confirms, then returns the reset screen; the class check in Ui.started
     * fails if the retrieve screen starts some other screen.
     */
    private ResetPasswordActivity verify(RetrievePasswordActivity r, String code) {
        Ui.type(r, R.id.et_verify_code, code);
        Ui.tap(r, R.id.btn_confirm);
        return Ui.next(r, ResetPasswordActivity.class);
    }

    /**
     * Ticks the iv_check box and fills the phone, but sends no code, so each test decides when
     * Ui.smsCode asks for one.
     */
    private RetrievePasswordActivity openRetrieve() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login, R.id.tv_forget_password);
        RetrievePasswordActivity r = Ui.next(login, RetrievePasswordActivity.class);
        Ui.tick(r);
        Ui.type(r, R.id.et_phone_number, PHONE);
        return r;
    }

    @Test
    public void retrievePasswordWithSmsCode() {
        RetrievePasswordActivity r = openRetrieve();
        // Ui.smsCode returns only once the server holds a fresh code for the phone, the button is
        // disabled for its countdown and no request tagged with the screen's simple class name is
        // pending.
        ResetPasswordActivity reset = verify(r, Ui.smsCode(r, R.id.btn_get_verify_code, PHONE));
        assertTrue(r.isFinishing());
        Ui.type(reset, R.id.et_password, "newpw1");
        Ui.type(reset, R.id.et_repeat_password, "newpw1");
        Ui.tap(reset, R.id.btn_confirm);
        Ui.awaitToast("修改成功！");
        assertTrue(reset.isFinishing());

        // The old password now gets a refusal toast instead of a finished login screen.
        assertFalse(Ui.logIn(PHONE, "654321").isFinishing());
        assertTrue(Ui.logIn(PHONE, "newpw1").isFinishing());
    }

    @Test
    public void retrieveRefusesWrongCodeMismatchAndASpentCheck() {
        RetrievePasswordActivity r = openRetrieve();
        // An empty code is refused before any request, so the toast is read at once rather than
        // awaited.
        Ui.tap(r, R.id.btn_confirm);
        assertEquals("验证码不能为空！", Ui.toast());
        String code = Ui.smsCode(r, R.id.btn_get_verify_code, PHONE);
        // Picks a six-digit guess that can never equal the real code: if the code is 123456 it
        // types 654321, otherwise 123456.
        Ui.type(r, R.id.et_verify_code, code.equals("123456") ? "654321" : "123456");
        Ui.tap(r, R.id.btn_confirm);
        Ui.awaitToast("验证码错误");
        assertFalse(r.isFinishing());

        // The same screen still accepts the real code afterwards, so a wrong attempt does not use
        // up the code.
        ResetPasswordActivity reset = verify(r, code);
        Ui.type(reset, R.id.et_password, "newpw1");
        Ui.type(reset, R.id.et_repeat_password, "newpw2");
        Ui.tap(reset, R.id.btn_confirm);
        // The mismatch is caught on the screen itself, before any request is sent.
        assertEquals("两次输入的密码不一致！", Ui.toast());
        Ui.type(reset, R.id.et_repeat_password, "newpw1");
        Ui.tap(reset, R.id.btn_confirm);
        Ui.awaitToast("修改成功！");

        // Rebuilding the reset screen from the same intent replays the verified step; the server
        // refuses it as spent, and the password from the first reset still works.
        ResetPasswordActivity again = Robolectric.buildActivity(ResetPasswordActivity.class, reset.getIntent()).setup().get();
        Ui.type(again, R.id.et_password, "other1");
        Ui.type(again, R.id.et_repeat_password, "other1");
        Ui.tap(again, R.id.btn_confirm);
        Ui.awaitToast("手机验证已失效，请重新获取验证码");
        assertTrue(Ui.logIn(PHONE, "newpw1").isFinishing());
    }

    /**
     * Logs in as user "2" and feeds MyInfoActivity the extras it shows, then verifies the phone by
     * SMS on the check screen. The title check tells this use of ChangePwdTestMobileActivity apart
     * from its bind-phone use.
     */
    private ChangePasswordActivity openChange() {
        TestSupport.login("2");
        Intent info = new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class)
                .putExtra("username", "lisi").putExtra("phone", PHONE).putExtra("sex", "0").putExtra("headimg", "");
        MyInfoActivity my = Robolectric.buildActivity(MyInfoActivity.class, info).setup().get();
        Ui.tap(my, R.id.cl_change_password);
        ChangePwdTestMobileActivity check = Ui.next(my, ChangePwdTestMobileActivity.class);
        assertEquals(check.getString(R.string.test_mobile), Ui.text(check, R.id.tv_title));
        Ui.type(check, R.id.et_username, PHONE);
        Ui.type(check, R.id.et_verify_code, Ui.smsCode(check, R.id.btn_get_verify_code, PHONE));
        Ui.tap(check, R.id.btn_submit);
        return Ui.next(check, ChangePasswordActivity.class);
    }

    /**
     * Fills all three fields and taps confirm without waiting, so callers read a local toast at
     * once or await one from the server.
     */
    private void change(ChangePasswordActivity c, String old, String pw, String confirm) {
        Ui.type(c, R.id.et_old_password, old);
        Ui.type(c, R.id.et_new_password, pw);
        Ui.type(c, R.id.et_confirm_new_password, confirm);
        Ui.tap(c, R.id.btn_confirm);
    }

    @Test
    public void changePasswordAfterVerifyingMobile() {
        ChangePasswordActivity c = openChange();
        change(c, "654321", "abcdef", "abcdef");
        Ui.awaitToast("密码修改成功");
        // A successful change clears the old-password field.
        assertEquals("", Ui.text(c, R.id.et_old_password));

        // Logs out so that the new password is checked through a fresh login.
        LoginUtil.Logout(RuntimeEnvironment.getApplication());
        assertTrue(Ui.logIn(PHONE, "abcdef").isFinishing());
    }

    @Test
    public void changePasswordRefusesWrongOldShortAndMismatched() {
        ChangePasswordActivity c = openChange();
        // The first three refusals come from the screen, in this order: empty old password, new
        // password shorter than six, and confirmation mismatch. Each toast is read without
        // waiting.
        change(c, "", "abcdef", "abcdef");
        assertEquals(c.getString(R.string.input_old_pwd), Ui.toast());
        change(c, "654321", "abc", "abc");
        assertEquals("请输入6-20位密码", Ui.toast());
        change(c, "654321", "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致", Ui.toast());
        // A wrong old password is refused by the server, so the toast is awaited and the typed
        // text stays in the field, unlike after a success.
        change(c, "111111", "abcdef", "abcdef");
        Ui.awaitToast("原密码错误");
        assertEquals("111111", Ui.text(c, R.id.et_old_password));
    }
}
