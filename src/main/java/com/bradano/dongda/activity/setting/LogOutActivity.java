/*
 * First screen of account cancellation: it shows the fixed title "注销账号" and a button that opens
 * LogOutActivity2, where the password is entered.
 */
package com.bradano.dongda.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bradano.common.base.BaseActivity;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.dongda.R;

public class LogOutActivity extends BaseActivity {

    @Override
    public String setTopTitle() {
        return title_webview;
    }

    WebViewUtil webViewUtil;
    /**
     * setTopTitle returns this field, and init sets it to the fixed text.
     */
    String title_webview = "";
    String url = "";

    Button btn_login;

    @Override
    public int setLayout() {
        return R.layout.activity_webview2;
    }

    @Override
    public void init() {
        btn_login = (Button) findViewById(R.id.btn_login);
        url = getIntent().getStringExtra("url");
        // The "title" extra is read and then replaced on the next line, so the screen always shows
        // "注销账号" whatever the caller passed.
        title_webview = getIntent().getStringExtra("title");
        title_webview = "注销账号";
        loadAagin();
        // Called after the title is fixed, so that the top bar shows the final text.
        setTop_Title(title_webview);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LogOutActivity.this, LogOutActivity2.class));
            }
        });

    }
    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }
    @Override
    public void loadData() {

    }

}
