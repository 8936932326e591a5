/*
 * Before each test, logs in as user "1" and opens SettingActivity. Its rows are tapped by adapter
 * position through Ui.row, which measures and lays out the RecyclerView at 1080 by 4000 pixels so
 * the view holders exist. The tests use the rows in this order: 0 help, 1 about, 2 user agreement,
 * 3 privacy policy, 4 update check, 5 account cancelling, 6 logging out.
 */
package com.bradano.dongda.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.TestSupport;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.setting.AboutUsActivity;
import com.bradano.dongda.activity.setting.HelpCenterActivity;
import com.bradano.dongda.activity.setting.LogOutActivity;
import com.bradano.dongda.activity.setting.LogOutActivity2;
import com.bradano.dongda.activity.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: settings rows; log out; cancel the account with its password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity settings;

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Ui.tap clears earlier toasts, so a toast read after a row tap belongs to that tap.
     */
    private void tapRow(int position) {
        Ui.tap(Ui.row(settings.findViewById(R.id.rv), position));
    }

    @Test
    public void rowsOpenHelpAboutAgreementsAndCheckForUpdates() {
        tapRow(0);
        HelpCenterActivity help = Ui.next(settings, HelpCenterActivity.class);
        // The help title is filled in later, so the test waits for it instead of reading it at
        // once.
        TestSupport.await(() -> "购物流程".equals(Ui.text(help, R.id.tv_title)));

        tapRow(1);
        AboutUsActivity about = Ui.next(settings, AboutUsActivity.class);
        // The version label is "V" followed by the app's version name, and the about list holds
        // three entries.
        assertEquals("V" + MyUtil.getAppVersionName(about), Ui.text(about, R.id.tv_version));
        assertEquals(3, ((RecyclerView) about.findViewById(R.id.rv)).getAdapter().getItemCount());

        tapRow(2);
        WebViewActivity page = Ui.next(settings, WebViewActivity.class);
        assertEquals(app.getString(R.string.user_agreement), page.getIntent().getStringExtra("title"));
        // The page's view is a Tencent X5 WebView; getView gives the platform WebView underneath,
        // whose shadow records the URL last loaded.
        assertEquals("http://www.shop.example/useragreement.html",
                shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview)).getView()).getLastLoadedUrl());
        tapRow(3);
        // Ui.started checks the intent without starting the page, which is enough to read its
        // title extra.
        assertEquals(app.getString(R.string.privacy_policy), Ui.started(settings, WebViewActivity.class).getStringExtra("title"));

        tapRow(4);
        // The update-check row starts no screen and leaves the user logged in.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(LoginUtil.isLogin(app));
    }

    @Test
    public void logOutClearsTheUserAndLoginReturnsToMain() {
        // Logging out starts LoginActivity with type "logout", finishes the settings screen, and
        // empties both BaseApplication.user_id and the "userid" preference.
        tapRow(6);
        Intent i = Ui.started(settings, LoginActivity.class);
        assertEquals("logout", i.getStringExtra("type"));
        assertTrue(settings.isFinishing());
        assertFalse(LoginUtil.isLogin(app));
        assertEquals("", BaseApplication.user_id);
        assertEquals("", new ShareUtil(app).GetContent("userid"));
        // Starting MainActivity afterwards does not bring the user id back.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", BaseApplication.user_id);

        // The login screen is built from the logout intent; a login with "test"/"123456" leads on
        // to MainActivity and sets the user id to "1".
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        Ui.tick(login);
        Ui.type(login, R.id.et_username, "test");
        Ui.type(login, R.id.et_password, "123456");
        Ui.tap(login, R.id.btn_login);
        Ui.started(login, MainActivity.class);
        assertEquals("1", BaseApplication.user_id);
    }

    @Test
    public void cancelAccountNeedsItsPassword() {
        // Account cancelling opens a notice screen and then LogOutActivity2. An empty password is
        // refused at once, a wrong one by the server, and the user stays logged in.
        tapRow(5);
        LogOutActivity notice = Ui.next(settings, LogOutActivity.class);
        Ui.tap(notice, R.id.btn_login);
        LogOutActivity2 cancel = Ui.next(notice, LogOutActivity2.class);
        Ui.tap(cancel, R.id.btn_login);
        assertEquals("请输入当前的账号密码", Ui.toast());
        Ui.type(cancel, R.id.et_note_amount, "654321");
        Ui.tap(cancel, R.id.btn_login);
        Ui.awaitToast("密码错误");
        assertTrue(LoginUtil.isLogin(app));

        Ui.type(cancel, R.id.et_note_amount, "123456");
        Ui.tap(cancel, R.id.btn_login);
        Ui.awaitToast("账号已注销");
        // Success starts MainActivity with type "logout" and ends the session; afterwards a login
        // with 13800000001/123456 is refused.
        assertEquals("logout", Ui.started(cancel, MainActivity.class).getStringExtra("type"));
        assertFalse(LoginUtil.isLogin(app));
        assertFalse(Ui.logIn("13800000001", "123456").isFinishing());
    }
}
