/*
 * Robolectric tests for the splash activity WelcomeAct, which decides by the FIRST flag in the
 * Sysini1 preferences whether to show the consent dialog before its 3-second countdown to
 * MainActivity. On a first run the dialog's two texts link the agreement and privacy pages, opened
 * in WebViewActivity and checked against what the test server serves. Agreeing needs the tick,
 * declining asks for System.exit, and a later run counts down at once. Choreographer frames are
 * paused and time only moves through pass, which idles the main looper, so every countdown step is
 * reached explicitly.
 */
package com.bradano.dongda.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bradano.QDShopApplication;
import com.bradano.TestSupport;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.WelcomeAct;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** J1: the splash, the first run's consent dialog and the countdown to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The splash's 2 s fade would otherwise move the clock on its own while the screen is set up.
        ShadowChoreographer.setPaused(true);
    }

    private WelcomeAct launch() {
        // Builds the same launcher intent the system would send when the app icon is tapped.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeAct.class);
        return Robolectric.buildActivity(WelcomeAct.class, main).setup().get();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("Sysini1", Context.MODE_PRIVATE);
    }

    private static void pass(long millis) {
        // Steps in 100 ms slices so each one-second tick runs close to its due time; a length not
        // divisible by 100 rounds up, so pass(950) moves 1000 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static ClickableSpan[] links(TextView view) {
        // Collects every clickable span over the whole text of the view.
        return ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class);
    }

    /**
     * Fetches a page straight from the test server, requires status 200 and returns the body
     * decoded as UTF-8.
     */
    private static String served(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void firstRunReadsAgreementAcceptsAndCountsDownToMain() throws Exception {
        WelcomeAct welcome = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        TextView rules = consent.findViewById(R.id.cb_service_rules);
        // The first link in the service-rules text opens the agreement page; the started intent is
        // then built into a real WebViewActivity to check its title and loaded URL.
        links(rules)[0].onClick(rules);
        Intent page = shadowOf(welcome).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("用户协议", web.top_title.getText().toString());
        WebView view = web.findViewById(R.id.webview);
        // The Tencent WebView wraps a platform view; getView is cast to android.webkit.WebView so
        // Robolectric's shadow can report the last loaded URL.
        assertEquals("http://www.shop.example/useragreement.html", shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl());
        assertTrue(served(page.getStringExtra("url")).contains("useragreement.html"));

        // The tick must come before the agree tap, or agreeing only shows a toast, as the next
        // test checks.
        consent.findViewById(R.id.iv_check).performClick();
        consent.findViewById(R.id.tv_hint_2).performClick();
        assertFalse(consent.isShowing());
        // The timer reads 3s as soon as the dialog closes, and MainActivity starts after 3000 ms.
        assertEquals("3s", ((TextView) welcome.findViewById(R.id.tv_timer)).getText().toString());
        pass(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void consentIsGivenOnlyWithTheTickAndDeclineEndsTheApp() {
        WelcomeAct welcome = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_hint_2).performClick();
        // Agreeing without the tick keeps the dialog open, stores no FIRST key and starts no
        // countdown, even after 5 s.
        assertEquals("请勾选并同意优品《用户协议》和《隐私政策》！", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        assertFalse(prefs().contains("FIRST"));
        pass(5000);
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Declining asks for System.exit, which Exits blocks and reports; the dialog closes and
        // both keys read true afterwards.
        assertTrue(Exits.asked(() -> consent.findViewById(R.id.tv_hint_1).performClick()));
        assertTrue(prefs().getBoolean("FIRST", false));
        assertTrue(prefs().getBoolean("PrivacyAgreement", false));
        assertFalse(consent.isShowing());
    }

    @Test
    public void bothConsentTextsLinkTheAgreementAndPrivacyPagesTheServerServes() throws Exception {
        WelcomeAct welcome = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        String[] words = {"《用户协议》", "《隐私政策》"};
        String[] titles = {"用户协议", "隐私政策"};
        String[] urls = {"http://www.shop.example/useragreement.html", "http://shop.example/rivacy.html"};
        // Both the service-rules text and the tips text carry the same two links, each checked for
        // its words, title, URL and served page.
        for (int id : new int[]{R.id.cb_service_rules, R.id.tv_tips}) {
            TextView text = consent.findViewById(id);
            Spanned spanned = (Spanned) text.getText();
            ClickableSpan[] links = links(text);
            assertEquals(2, links.length);
            for (int i = 0; i < 2; i++) {
                assertEquals(words[i], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
                links[i].onClick(text);
                Intent page = shadowOf(welcome).getNextStartedActivity();
                assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(titles[i], page.getStringExtra("title"));
                assertEquals(urls[i], page.getStringExtra("url"));
                assertTrue(served(urls[i]).startsWith("<!DOCTYPE html>"));
            }
        }
        String tips = app.getString(R.string.txt_privacy_tips_1);
        // The privacy tips resource keeps the two six-character titles at fixed offsets 40 to 46
        // and 47 to 53, with one character between them.
        assertEquals("《用户协议》", tips.substring(40, 46));
        assertEquals("《隐私政策》", tips.substring(47, 53));
    }

    @Test
    public void laterRunCountsDownStraightAway() {
        // With FIRST already false, no dialog is shown and the countdown starts at launch.
        prefs().edit().putBoolean("FIRST", false).commit();
        WelcomeAct welcome = launch();
        assertNull(ShadowDialog.getLatestDialog());
        TextView timer = welcome.findViewById(R.id.tv_timer);
        // At 1000 ms the timer reads 2s and at 2000 ms 1s; at 2900 ms nothing has started, and the
        // 3000 ms tick starts MainActivity.
        pass(1000);
        assertEquals("2s", timer.getText().toString());
        pass(1000);
        assertEquals("1s", timer.getText().toString());
        pass(900);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        pass(100);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        prefs().edit().putBoolean("FIRST", false).commit();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeAct.class);
        // The controller is kept so the splash can be paused, stopped and destroyed after the back
        // press.
        ActivityController<WelcomeAct> splash = Robolectric.buildActivity(WelcomeAct.class, main).setup();
        pass(1000);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Five seconds after destruction no start is recorded, so back cancels the pending
        // countdown.
        pass(5000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void tappingTheTimerSkipsTheCountdownOnce() {
        prefs().edit().putBoolean("FIRST", false).commit();
        WelcomeAct welcome = launch();
        pass(1000);
        // A tap on the timer at 1 s starts MainActivity at once, and the remaining countdown
        // starts nothing more.
        welcome.findViewById(R.id.tv_timer).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        pass(5000);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void deviceDataSdksStartOnlyOnceConsentIsStored() {
        QDShopApplication shop = QDShopApplication.getInstance();
        File photos = new File(Environment.getExternalStorageDirectory(), "ShopGallery/photo");
        assertFalse(photos.exists());

        prefs().edit().putBoolean("FIRST", false).commit();
        // onCreate is called again by hand after the flag is stored; the ShopGallery/photo
        // directory it then creates shows that the consent-gated start-up ran.
        shop.onCreate();
        assertTrue(photos.isDirectory());
    }
}
