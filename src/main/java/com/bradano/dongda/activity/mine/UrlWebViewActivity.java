/*
 * Hosts one in-app browser page whose address and title come from the launching intent, and loads
 * that address as the last step of init. When the title equals the fixed text 融资申请, init also
 * turns on storage and cache settings, copies the finished page's query parameters into its
 * localStorage when home_rongzi is "1", and wires a file chooser. That chooser is installed at
 * once only if the stored FIRST flag is false; otherwise a consent dialog must be accepted first,
 * and accepting installs the same chooser. A picked file goes from the chrome client's stored
 * callback through onActivityResult, then through compression on a background thread in imageCrtl,
 * and back to the page on the UI thread. Camera and storage permissions are requested at start,
 * and their results are routed through EasyPermissions.
 */
package com.bradano.dongda.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bradano.common.base.BaseActivity;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.common.utils.permissions.PermissionsManager;
import com.bradano.common.utils.permissions.PermissionsResultAction;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.uitls.MainListItemDialog;
import com.bradano.dongda.uitls.MediaUtility;
import com.bradano.dongda.uitls.MyWebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;

/**
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult can hand
 * system results back to onPermissionsGranted and onPermissionsDenied in this class.
 */
public class UrlWebViewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled from the "title" extra in init; it is both the toolbar title and the switch for the
     * special-settings branch, so it must be non-null by the time init calls equals on it.
     */
    String title_webview = "";
    /**
     * Address from the "url" extra, loaded as the final step of init whichever branch runs.
     */
    String url = "";
    /**
     * Only the exact value "1" turns on copying query parameters into localStorage after each page
     * finishes; null or empty leaves it off.
     */
    String home_rongzi = "";

    @Override
    public String setTopTitle() {
        return title_webview;
    }

    /**
     * Shared WebView setup, created in init before the title-specific settings and clients are
     * applied on top.
     */
    WebViewUtil webViewUtil;
    /**
     * Checked as a group through EasyPermissions in getPermission, and requested through it under
     * request code 1 when any is missing.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    WebView webview;
    /**
     * Null until a chooser client is installed, either in init or after consent; onActivityResult
     * and imageCrtl read its two pending callbacks, mFilePathCallback for the single-Uri path and
     * mFilePathCallbacks for the Uri-array path.
     */
    MyWebChromeClient myWebChromeClient;

    /**
     * Same three permissions as the permissions field, used for the per-permission ActivityCompat
     * requests in getPermission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Request code for those ActivityCompat requests; it travels on the permission-result channel,
     * so it does not clash with request code 1 used for activity results.
     */
    private static int REQUEST_PERMISSION_CODE = 2;

    @Override
    public int setLayout() {
        // The layout must contain R.id.webview, because init looks it up by that id.
        return R.layout.activity_webview_url;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        loadAagin();
        webview = findViewById(R.id.webview);
        url = getIntent().getStringExtra("url");
        // ADJUST_RESIZE shrinks the window when the keyboard opens so page form fields stay
        // visible, and STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            title_webview = getIntent().getStringExtra("title");
            home_rongzi = getIntent().getStringExtra("home_rongzi");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // WebViewUtil gets the view looked up above, so the findViewById call must come first.
        webViewUtil = new WebViewUtil(this, webview);
        webViewUtil.setWebView();

        //版本> 5.0
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getPermission();
        }

        setTop_Title(title_webview);
        // Only this exact title gets the extra settings, the parameter-injection client and the
        // file chooser; any other title keeps just the WebViewUtil setup.
        if (title_webview.equals("融资申请")) {
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true); //设置适应Html5
            // 1024 * 8192 = 8,388,608 bytes, an 8 MiB limit for the application cache.
            webSettings.setAppCacheMaxSize(1024 * 8192);
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);
            String appCacheDir = this.getApplication().getCacheDir().getAbsolutePath();
            webSettings.setAppCachePath(appCacheDir);
            webSettings.setDatabaseEnabled(true);
            // FIRST defaults to true when it has never been written, so a fresh install takes the
            // consent-dialog branch; the dialog's buttons write it back.
            SharedPreferences mPreferences = getSharedPreferences("Sysini1", MODE_PRIVATE);
            boolean isFirstLaunch = mPreferences.getBoolean("FIRST", true);

            // This client runs after every page load finishes, including later navigations inside
            // the page, not only the first load.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The url parameter here shadows the field and is the address that just
                    // finished, so parameters come from the current page rather than from the
                    // intent.
                    if (!TextUtils.isEmpty(home_rongzi) && home_rongzi.equals("1")) {
                        Map map = getUrlList (url);
                        if (map != null && !map.isEmpty()) {
                            String values = "";
                            String values1 = "localStorage.setItem('userAgent',' + userAgent + \"'); ";
                            for(Object key : map.keySet()) {
                                // Key and value are both escaped because each is placed inside
                                // single quotes in the generated script.
                                String jsKey = jsEscape(key);
                                String jsValue = jsEscape(map.get(key));
                                // For a query a=1&b=2 the loop appends one setItem statement per
                                // parameter, such as window.localStorage.setItem('a','1');, in
                                // HashMap iteration order.
                                values += "window.localStorage.setItem('" + jsKey + "','" + jsValue + "');";
                                values1 += "localStorage.setItem('" + jsKey + "','" + jsValue + "'); ";
                            }
                            String values2 = "javascript:(function({ var localStorage = window.localStorage; " + values1 + " })()";
                            // evaluateJavascript exists from KitKat (API 19); older versions
                            // instead load a javascript: URL built from values1 and then reload
                            // the page.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                view.evaluateJavascript(values, null);
                            } else {
                                view.loadUrl(values2);
                                view.reload();
                            }
                        }
                    }
                }
            });
            // On first launch the page loads with no chooser client; agreeing in the dialog
            // installs it later.
            if (isFirstLaunch) {
                shouciToastView("");
            }else{
                // The subclass stores the incoming callback in the inherited field before asking
                // for permission, because the permission answer and the activity result arrive
                // later and read it from there.
                myWebChromeClient = new MyWebChromeClient(this, null) {
                    @Override
                    public void openFileChooser(ValueCallback<Uri> uploadFile,
                                                String acceptType, String capture) {
                        mFilePathCallback = uploadFile;
                        // CAMERA and READ_EXTERNAL_STORAGE are requested only if not already held;
                        // the chooser starts in onGranted.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                        i.addCategory(Intent.CATEGORY_OPENABLE);
                                        // This single-Uri path accepts any MIME type, while
                                        // onShowFileChooser below limits the pick to images.
                                        i.setType("*/*");
                                        // Request code 1 is the one onActivityResult handles for a
                                        // pick.
                                        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        // On denial each pending callback receives null and is
                                        // cleared, so the page sees a cancelled pick instead of
                                        // waiting.
                                        if (myWebChromeClient.mFilePathCallback != null) {
                                            myWebChromeClient.mFilePathCallback.onReceiveValue(null);
                                            myWebChromeClient.mFilePathCallback = null;
                                        }
                                        if (myWebChromeClient.mFilePathCallbacks != null) {
                                            myWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                                            myWebChromeClient.mFilePathCallbacks = null;
                                        }
                                    }
                                });
                    }

                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                        // Returning true below tells the WebView that this client handles the
                        // request and will answer filePathCallback itself.
                        mFilePathCallbacks = filePathCallback;
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                        i.addCategory(Intent.CATEGORY_OPENABLE);
                                        i.setType("image/*");
                                        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        if (myWebChromeClient.mFilePathCallback != null) {
                                            myWebChromeClient.mFilePathCallback.onReceiveValue(null);
                                            myWebChromeClient.mFilePathCallback = null;
                                        }
                                        if (myWebChromeClient.mFilePathCallbacks != null) {
                                            myWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                                            myWebChromeClient.mFilePathCallbacks = null;
                                        }
                                    }
                                });
                        return true;
                    }
                };
                webview.setWebChromeClient(myWebChromeClient);
            }
        }
        //加载网页
        webview.loadUrl(url);
    }

    // 转义后放入单引号包围的 JS 字符串
    private static String jsEscape(Object value) {
        // Backslashes are doubled before quotes are escaped; in the reverse order the backslash
        // added for each quote would be doubled too. Example: a\b's becomes a\\b\'s, and a null
        // value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * url 解析
     */
    public Map getUrlList (String url) {
        // indexOf returns -1 when there is no '?', and -1 + 1 = 0 makes substring keep the whole
        // URL, so a plain address is still split on '&' and '='.
        int num = url.indexOf("?");
        String newUrl = url.substring(num + 1);
        // Example for ?a=1&b=&=x&c&d==y: a maps to 1; b= is skipped because split drops trailing
        // empty pieces; =x has an empty key and is skipped; c is skipped; d==y splits into d,
        // empty, y and stores d mapped to an empty string. Values are not URL-decoded, and text
        // after a second '=' is dropped.
        String[] newUrls = newUrl.split("&");
        // A repeated key keeps its last value, since HashMap.put overwrites.
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < newUrls.length; i++) {
            String[] newUrlList = newUrls[i].split("=");
            if (newUrlList != null && newUrlList != null && newUrlList.length > 1) {
                if (!TextUtils.isEmpty(newUrlList[0])) {
                    map.put(newUrlList[0], newUrlList != null && newUrlList != null && newUrlList.length > 1 && !TextUtils.isEmpty(newUrlList[1]) ? newUrlList[1] : "");
                }
            }
        }
        // Returns an empty map, never null, when no pair qualifies.
        return map;
    }

    @Override
    protected void onDestroy() {
        // clearCache(true) also deletes the disk cache files, so the next visit starts without
        // cached pages.
        super.onDestroy();
        try {
            webview.clearCache(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        // Hands the base class the listener field it inherits.
        return loadingAgainListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 1 is the chooser started by either chrome-client handler; both pending callbacks
        // are checked in turn.
        if (requestCode == 1) {
            //选择后返回的图片选项
            try {
                Uri result = null;
                if (myWebChromeClient.mFilePathCallback != null) {
                    // A cancelled or failed pick yields null, and the callback is answered with
                    // null right away.
                    result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    if (result != null) {
                        List<String> list = new ArrayList<>();
                        // The content Uri is turned into a file path because imageCrtl compresses
                        // from paths.
                        list.add(MediaUtility.getPath(getApplicationContext(), result));
                        imageCrtl(list);
                    } else {
                        myWebChromeClient.mFilePathCallback.onReceiveValue(null);
                        myWebChromeClient.mFilePathCallback = null;
                    }
                }
                if (myWebChromeClient.mFilePathCallbacks != null) {
                    result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    if (result != null) {
                        List<String> list = new ArrayList<>();
                        list.add(MediaUtility.getPath(getApplicationContext(), result));
                        imageCrtl(list);
                    } else {
                        myWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                        myWebChromeClient.mFilePathCallbacks = null;
                    }
                }
            } catch (Exception e) {
                // Any exception in the block above answers both callbacks with null and clears
                // them, so the page is not left waiting.
                showToast("请设置读取储存卡权限");
                if (myWebChromeClient.mFilePathCallback != null) {
                    myWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    myWebChromeClient.mFilePathCallback = null;
                }
                if (myWebChromeClient.mFilePathCallbacks != null) {
                    myWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    myWebChromeClient.mFilePathCallbacks = null;
                }
            }
        }
    }

    /**
     * Compresses the picked file and answers whichever callback is pending with a file Uri of the
     * output; each callback is cleared after use so a pick is answered once.
     */
    private void imageCrtl(List<String> paths) {
        // Compression reads and writes files, so it runs on a new thread rather than on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() works synchronously on this thread and returns the output files for
                    // the given paths; ignoreBy(500) sets the size threshold under which Luban
                    // keeps a file as it is.
                    final List<File> files = Luban.with(activity).ignoreBy(500)
                            .load(paths)
                            .get();
                    // With no output, the callbacks are dropped without being called.
                    if (files.size() == 0) {
                        myWebChromeClient.mFilePathCallback = null;
                        myWebChromeClient.mFilePathCallbacks = null;
                        return;
                    }
                    // The callbacks go back into the WebView, so delivery is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (myWebChromeClient.mFilePathCallback != null) {
                                // Only the first output is used, matching the single path that
                                // onActivityResult passes in.
                                Uri uri = Uri.fromFile(files.get(0));
                                myWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                                myWebChromeClient.mFilePathCallback = null;
                            }
                            if (myWebChromeClient.mFilePathCallbacks != null) {
                                Uri uri = Uri.fromFile(files.get(0));
                                myWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                                myWebChromeClient.mFilePathCallbacks = null;
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass call runs first; EasyPermissions then dispatches to onPermissionsGranted
        // or onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * When EasyPermissions reports all three as granted, each is rechecked and, if missing, all
     * three are requested again under REQUEST_PERMISSION_CODE; otherwise EasyPermissions shows its
     * rationale and requests them under code 1.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission to use the camera
                {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                }
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission to write to external storage
                {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                }

            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission to read from external storage
                {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                }
            }

        } else {
            // This text is the rationale shown before the system prompt; the same text is toasted
            // on denial.
            EasyPermissions.requestPermissions(this, "请同意相关权限，否则功能无法使用",
                    1, permissions);
        }
    }

    /**
     * Granting needs no follow-up here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only informs the user; nothing is retried.
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT)
                .show();
    }

    //第一次授权提示
    private MainListItemDialog shouciDialog;

    /**
     * Builds and shows a consent dialog that back presses and outside taps cannot dismiss, so the
     * user has to press one of its two buttons.
     */
    private void shouciToastView(String type) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_inter_shouci, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        shouciDialog = new MainListItemDialog(this, inflate, true, Gravity.CENTER, R.style.DialogCenterEnter);
        inflate.bringToFront();
        shouciDialog.setCancelable(false);
        shouciDialog.setCanceledOnTouchOutside(false);
        try {

            // The dialog is shown before its texts are filled; the views belong to the inflated
            // layout, so setting them afterwards updates the visible dialog.
            shouciDialog.show();

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            // The disclosure begins with the txt_privacy_tips_1 string resource, so the fixed link
            // offsets below depend on that resource's length.
            spannable.append(getString(R.string.txt_privacy_tips_1)+"\n简述权限:\n" +
                    "(1)为识别您的设备并预防恶意程序及反作弊、提高服务安全性、保障运营质量及效率，我们会收集您的设备信息 (包括IMEI、设备序列号、OAID、MEID、Android IDIMSI、GUID、MAC地址、SIM卡序列号,设备序列号)、已安装APP信息或运行中的进程信息。\n" +
                    "(2)为实现垃圾清理与运行加速功能，我们将请求您的存储权限获取外置存储信息(SD卡数据)，用以检查手机CPU、内存和SD卡情况。"+
                    "(5)当你播放视频等内容时，为了适配你的设备状态，我们会调用设备的重力、加速度等传感器信息，以识别你的设备横竖屏状态。");

            ClickableSpan licenseSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //用户协议
                    Intent intent = new Intent();
                    intent.setClass(UrlWebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.shopmall.example/useragreement.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the theme link color and removes the underline.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去除超链接的下划线
                }
            };

            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //隐私政策
                    Intent intent = new Intent();
                    intent.setClass(UrlWebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://shopmall.example/rivacy.html");
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去除超链接的下划线
                }
            };

            // Offsets 40 to 46 and 47 to 53 are character indexes into the combined text; changing
            // the resource or any text before them moves the links off their words.
            spannable.setSpan(licenseSpan, 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(privacySpan, 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            spannable.setSpan(colorSpan, 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(colorSpan2, 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView tv_hint_2 = inflate.findViewById(R.id.tv_hint_2);
            TextView tv_hint_1 = inflate.findViewById(R.id.tv_hint_1);
            TextView cb_service_rules = inflate.findViewById(R.id.cb_service_rules);
            TextView tv_tips = inflate.findViewById(R.id.tv_tips);


            CheckBox iv_check = inflate.findViewById(R.id.iv_check);
            SpannableStringBuilder spannable1 = new SpannableStringBuilder();
            // This line has 22 characters; indexes 9 to 14 are the bracketed user-agreement title
            // and 16 to 21 the bracketed privacy title, which is why the spans below use the
            // end-exclusive ranges 9–15 and 16–22.
            spannable1.append("我已阅读并同意云商《用户协议》和《隐私政策》");

            ClickableSpan licenseSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //用户协议
                    Intent intent = new Intent();
                    intent.setClass(UrlWebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.shopmall.example/useragreement.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去除超链接的下划线
                }
            };

            ClickableSpan privacySpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //隐私政策
                    Intent intent = new Intent();
                    intent.setClass(UrlWebViewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://shopmall.example/rivacy.html");
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去除超链接的下划线
                }
            };

            spannable1.setSpan(licenseSpan1, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(privacySpan1, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
            ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
            spannable1.setSpan(colorSpan1, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(colorSpan4, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



            // LinkMovementMethod routes taps to ClickableSpan.onClick; without it the links would
            // only be colored.
            tv_tips.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接的监听
            tv_tips.setText(spannable1);

            cb_service_rules.setMovementMethod(LinkMovementMethod.getInstance());
            cb_service_rules.setText(spannable);

            tv_hint_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //同意
                    if (!iv_check.isChecked()) {
                        ToastUtil.showToast(UrlWebViewActivity.this, "请勾选并同意云商《用户协议》和《隐私政策》！");
                        return;
                    }

                    SharedPreferences mPreferences = getSharedPreferences("Sysini1", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPreferences.edit();
                    // commit writes synchronously; FIRST set to false makes later visits install
                    // the chooser directly in init.
                    editor.putBoolean("FIRST", false).commit();
                    editor.putBoolean("PrivacyAgreement", false).commit();
                    shouciDialog.dismiss();
                    try {
                        // Same chooser client as in init's else branch, installed now because the
                        // first-launch path skipped it; a change to one copy needs the same change
                        // in the other.
                        myWebChromeClient = new MyWebChromeClient(UrlWebViewActivity.this, null) {
                            @Override
                            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                                        String acceptType, String capture) {
                                mFilePathCallback = uploadFile;
                                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        new PermissionsResultAction() {
                                            @Override
                                            public void onGranted() {
                                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                                i.setType("*/*");
                                                startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
                                            }

                                            @Override
                                            public void onDenied(String permission) {
                                                if (myWebChromeClient.mFilePathCallback != null) {
                                                    myWebChromeClient.mFilePathCallback.onReceiveValue(null);
                                                    myWebChromeClient.mFilePathCallback = null;
                                                }
                                                if (myWebChromeClient.mFilePathCallbacks != null) {
                                                    myWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                                                    myWebChromeClient.mFilePathCallbacks = null;
                                                }
                                            }
                                        });
                            }



                            @Override
                            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                                mFilePathCallbacks = filePathCallback;
                                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        new PermissionsResultAction() {
                                            @Override
                                            public void onGranted() {
                                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                                i.setType("image/*");
                                                startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
                                            }

                                            @Override
                                            public void onDenied(String permission) {
                                                if (myWebChromeClient.mFilePathCallback != null) {
                                                    myWebChromeClient.mFilePathCallback.onReceiveValue(null);
                                                    myWebChromeClient.mFilePathCallback = null;
                                                }
                                                if (myWebChromeClient.mFilePathCallbacks != null) {
                                                    myWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                                                    myWebChromeClient.mFilePathCallbacks = null;
                                                }
                                            }
                                        });
                                return true;
                            }
                        };
                        // From here on, picks from the already loaded page reach onActivityResult.
                        webview.setWebChromeClient(myWebChromeClient);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_hint_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //退出应用
                    SharedPreferences mPreferences = getSharedPreferences("Sysini1", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPreferences.edit();
                    // The flags return to their first-launch values so the dialog appears again
                    // next time; commit rather than apply makes the write finish before
                    // System.exit ends the process.
                    editor.putBoolean("FIRST", true).commit();
                    editor.putBoolean("PrivacyAgreement", true).commit();
                    shouciDialog.dismiss();
                    // Ends the whole process, not just this activity.
                    System.exit(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
