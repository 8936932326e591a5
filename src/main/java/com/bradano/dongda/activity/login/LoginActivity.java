/*
 * Login screen with phone and password fields, an agreement checkbox, links to the user agreement
 * and privacy policy, and entry points to register, recover a password or log in with WeChat. init
 * binds views and clicks, creates the login action, then builds the agreement text whose two
 * bracketed titles are clickable and open WebViewActivity. Pressing login checks the agreement
 * box, then the phone, then the password; only when all pass does it show a progress dialog and
 * call loginAccount. On success the user id is stored in BaseApplication and LoginUtil, a push
 * alias is set, and the screen either finishes or, when it was opened with the logout type, starts
 * MainActivity first.
 */
package com.bradano.dongda.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.LoginAccount;
import com.bradano.action.impl.LoginActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.uitls.tripartite_login.IThirdPartyLoginSuccess;
import com.bradano.dongda.uitls.tripartite_login.WXLogin;

public class LoginActivity extends BaseActivity
        implements IThirdPartyLoginSuccess, View.OnClickListener {

    EditTextView etUsername;
    EditTextView etPassword;
    Button btnLogin;
    TextView tvRegister;
    ImageView ivVerLine0;
    TextView tvForgetPassword;
    ImageView ivQqLogin;
    ImageView ivWechatLogin;
    ImageView ivAlipayLogin;
    /**
     * Agreement checkbox; login is refused until it is checked.
     */
    CheckBox iv_check;
    /**
     * Holds the agreement sentence whose two titles are made clickable in init.
     */
    TextView tv_tips;
    private Bundle bundle;
    private LoginActionImpl loginAction;

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        loadAagin();
        // Views must be bound here before the span code below uses tv_tips and before onClick
        // reads the fields.
        __bindViews();
        __bindClicks();
        loginAction = new LoginActionImpl(this);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The span offsets below depend on this exact wording, 22 characters long; changing the
        // text means recounting them.
        builder.append("我已阅读并同意示例《用户协议》和《隐私政策》");

        // Opens WebViewActivity with the agreement page address and a localized title.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url","http://www.mall.example/useragreement.html");
                intent.putExtra("title",getString(R.string.user_agreement));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去除下划线
                ds.setColor(ds.linkColor); // 设置颜色
                ds.setUnderlineText(false); // 是否要下划线
            }
        };
        // Same as agreementSpan but for the privacy policy page and its title.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url","http://mall.example/rivacy.html");
                intent.putExtra("title",getString(R.string.privacy_policy));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // End offsets are exclusive: 9 to 15 covers indices 9 through 14, the first bracketed
        // title with its brackets, and 16 to 22 covers the second, ending at the last character.
        builder.setSpan(agreementSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Two separate span objects, because one span instance can only be attached to a single
        // range.
        ForegroundColorSpan fSpan1 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
        ForegroundColorSpan fSpan2 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));

        builder.setSpan(fSpan1, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(fSpan2, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_tips.setText(builder);
    }

    @Override
    public void loadData() {

    }

    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks each view up by id again instead of using the bound fields, so it does not depend on
     * __bindViews having run.
     */
    private void __bindClicks() {
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_qq_login).setOnClickListener(this);
        findViewById(R.id.iv_wechat_login).setOnClickListener(this);
        findViewById(R.id.iv_alipay_login).setOnClickListener(this);
    }

    private void __bindViews() {
        etUsername = (EditTextView) findViewById(R.id.et_username);
        etPassword = (EditTextView) findViewById(R.id.et_password);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        ivVerLine0 = (ImageView) findViewById(R.id.iv_ver_line_0);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        ivQqLogin = (ImageView) findViewById(R.id.iv_qq_login);
        ivWechatLogin = (ImageView) findViewById(R.id.iv_wechat_login);
        ivAlipayLogin = (ImageView) findViewById(R.id.iv_alipay_login);
        iv_check = (CheckBox) findViewById(R.id.iv_check);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void thirdPartyLoginSuccess(String openId, String accessToken, String nickname, String avatarUrl) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
                break;
            case R.id.btn_login:
                // The checks run in order (agreement, phone, password) and each failing check
                // shows its own toast and returns before any request.
                if (!iv_check.isChecked()) {
                    ToastUtil.showToast(LoginActivity.this, "请勾选并同意示例《用户协议》和《隐私政策》！");
                    return;
                }
                if (etUsername.isEmpty()) {
                    ToastUtil.showToast(LoginActivity.this, "手机号不能为空！");
                    return;
                } else if (etPassword.isEmpty()) {
                    ToastUtil.showToast(LoginActivity.this, "密码不能为空！");
                    return;
                }

                // Shows the progress dialog; both callbacks call onDialogEnd first so it closes on
                // either result.
                onDialogStart();
                loginAction.loginAccount(etUsername.getText().toString(), etPassword.getText().toString(), getClass().getSimpleName(), new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        onDialogEnd();
                        try {
                            LoginAccount user = (LoginAccount) data;

                            // The id is kept in the application-wide static and also passed to
                            // LoginUtil.
                            BaseApplication.user_id = user.getData().getUser_id();
                            LoginUtil.LoginOK(LoginActivity.this, user.getData().getUser_id());
                            // Own try block, so a failure while setting the push alias does not
                            // stop the finish step below.
                            try {
                                if (!TextUtils.isEmpty(BaseApplication.user_id)) {
                                    // The alias is only set when the user id is non-empty; 1 is
                                    // the sequence number passed to JPush.
                                    JPushInterface.setAlias(getApplicationContext(), 1, BaseApplication.user_id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Checks for null first so a missing type extra falls to the plain
                            // finish branch instead of throwing.
                            if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("logout")) {
                                // When opened with type logout, MainActivity is started before
                                // finishing so the user lands on the main screen.
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        onDialogEnd();
                        // The server message is shown as is.
                        showToast(LoginActivity.this, message);
                    }
                });
                break;
            case R.id.iv_qq_login:
                break;
            case R.id.iv_wechat_login:
                // A new WXLogin is created per tap with this activity passed in.
                new WXLogin(this).wxLogin();
                break;
            case R.id.iv_alipay_login:
                break;
        }
    }

}
