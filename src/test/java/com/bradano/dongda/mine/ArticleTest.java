/*
 * Robolectric tests of the article list, help center, plain web page, financing page with its
 * consent dialog and file upload, and about screen, with the server reset and user 1 logged in
 * before each test. Row, text, next and web lookups come from the statically imported Mine
 * helpers, and tab titles from the local tabs helper. List contents arrive after the screen opens,
 * so the checks wait with TestSupport.await before comparing.
 */
package com.bradano.dongda.mine;

import static com.bradano.dongda.mine.Mine.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradano.TestSupport;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.mine.ArticleActivity;
import com.bradano.dongda.activity.mine.ArticleWebActivity;
import com.bradano.dongda.activity.mine.UrlWebViewActivity;
import com.bradano.dongda.activity.setting.AboutUsActivity;
import com.bradano.dongda.activity.setting.HelpCenterActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() {
        TestSupport.resetServer();
        TestSupport.login("1");
    }

    /**
     * Tab titles in order; String.valueOf turns a missing title into "null" instead of throwing.
     */
    private static List<String> tabs(TabLayout tl) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < tl.getTabCount(); i++) {
            l.add(String.valueOf(tl.getTabAt(i).getText()));
        }
        return l;
    }

    @Test
    public void articlesHelpCenterAndWebPages() {
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        TabLayout tl = a.findViewById(R.id.tl);
        // The article screen has an "all" tab plus one per category, 3 in total.
        TestSupport.await(() -> tl.getTabCount() == 3);
        assertEquals(List.of("全部", "商城动态", "购物指南"), tabs(tl));
        ViewPager vp = a.findViewById(R.id.viewPager);
        // Page 2 is the shopping guide; its 2 articles are listed in order, and tapping the second
        // opens its web page.
        RecyclerView guide = vp.getChildAt(2).findViewById(R.id.quans_RecyclerView);
        TestSupport.await(() -> rows(guide, R.id.tv_title).size() == 2);
        assertEquals(List.of("新手指南", "如何下单"), rows(guide, R.id.tv_title));
        row(guide, 1, R.id.cl_item).performClick();
        ArticleWebActivity w = next(a, ArticleWebActivity.class);
        // The article page shows the title, the time with a "时间: " prefix, and an HTML body loaded
        // with loadDataWithBaseURL.
        TestSupport.await(() -> text(w, R.id.tv_title).equals("如何下单"));
        assertEquals("时间: 2024-01-01 10:00:00", text(w, R.id.tv_time));
        assertTrue(shadowOf(web(w.findViewById(R.id.webView))).getLastLoadDataWithBaseURL().data.contains("加入购物车"));

        HelpCenterActivity h = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        assertEquals(List.of("购物流程", "支付与配送", "常见问题"), tabs(h.findViewById(R.id.tl)));
        ViewPager hp = h.findViewById(R.id.viewPager_help);
        // Waits for page 2's title to be filled in, then checks page 0.
        TestSupport.await(() -> text(hp.getChildAt(2).findViewById(R.id.tv_title)).equals("常见问题"));
        assertEquals("购物流程", text(hp.getChildAt(0).findViewById(R.id.tv_title)));

        // The plain web page shows the title extra and loads the url extra exactly as given.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url", "http://www.shop.example/useragreement.html").putExtra("title", "用户协议")).setup().get();
        assertEquals("用户协议", page.top_title.getText().toString());
        assertEquals("http://www.shop.example/useragreement.html", shadowOf(web(page.findViewById(R.id.webview))).getLastLoadedUrl());
    }

    @Test
    public void financingPageAsksConsentThenUploadsAFile() throws Exception {
        // Camera and storage permissions are granted up front, so no permission prompt takes part
        // in the file-chooser flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UrlWebViewActivity u = Robolectric.buildActivity(UrlWebViewActivity.class, new Intent()
                .putExtra("url", "http://www.shop.example/apply.html?uid=1").putExtra("title", "融资申请")).setup().get();
        // The consent dialog opens with the page; its agree button does nothing until the box is
        // checked, and once it is accepted the dialog closes and FIRST is stored as false in the
        // Sysini1 preferences.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_hint_2).performClick();
        assertTrue(consent.isShowing());
        ((CheckBox) consent.findViewById(R.id.iv_check)).setChecked(true);
        consent.findViewById(R.id.tv_hint_2).performClick();
        assertFalse(consent.isShowing());
        assertFalse(u.getSharedPreferences("Sysini1", Context.MODE_PRIVATE).getBoolean("FIRST", true));

        android.webkit.WebView sys = web(u.findViewById(R.id.webview));
        assertEquals("http://www.shop.example/apply.html?uid=1", shadowOf(sys).getLastLoadedUrl());
        // A one-slot array lets the lambda callback store the chosen Uris, since a lambda can only
        // capture effectively final locals.
        Uri[][] got = new Uri[1][];
        // Calls the chrome client's file-chooser hook as a page would, with null chooser
        // parameters; the screen answers by starting a chooser for a result.
        shadowOf(sys).getWebChromeClient().onShowFileChooser(sys, v -> got[0] = v, null);
        Intent chooser = shadowOf(u).getNextStartedActivityForResult().intent;
        // A real 20x20 PNG in the cache directory is returned as the chooser result, and the
        // callback's Uri must point to a non-empty file.
        File pic = new File(u.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(u).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        TestSupport.await(() -> got[0] != null);
        assertTrue(new File(got[0][0].getPath()).length() > 0);
    }

    @Test
    public void aboutUsShowsTheVersion() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version text reads V1.0, and the list has 3 rows.
        assertEquals("V1.0", text(a, R.id.tv_version));
        assertEquals(3, rows(a.findViewById(R.id.rv), R.id.tv).size());
    }
}
