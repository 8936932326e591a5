package com.bradano.dongda.activity;

import com.bradano.common.base.BaseActivity;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.dongda.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the web page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {
    WebView webview;

    @Override
    public String setTopTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public int setLayout() {
        return R.layout.activity_webview_url;
    }

    @Override
    public void init() {
        loadAagin();
        webview = findViewById(R.id.webview);
        new WebViewUtil(this, webview).setWebView();
        loadData();
    }

    @Override
    public void loadData() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
