/*
 * Registration screen with phone, verification code and two password fields. init looks up the
 * views, wires both buttons to onClick, and builds an agreement sentence whose two bracketed
 * titles open WebViewActivity. It ends by calling loadData, which creates the LoginActionImpl that
 * every request in onClick uses. The code button asks sendMessage for a code with type "1" and
 * starts a countdown on the button once that succeeds. The register button checks the inputs in a
 * fixed order, then calls registerAccount and closes the screen on success.
 */
package com.bradano.dongda.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;
import com.bradano.action.bean.LoginAccount;
import com.bradano.action.impl.LoginActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.uitls.CountdownUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    EditTextView etUsername;
    EditTextView etVerifyCode;
    Button btnGetVerifyCode;
    EditTextView etPassword;
    EditTextView etConfirmPassword;
    CheckBox cbServiceRules;
    TextView tvServiceRules;
    Button btnRegister;
    /**
     * Agreement checkbox read by both button handlers; neither request is sent while it is
     * unchecked.
     */
    CheckBox iv_check;
    /**
     * Hosts the agreement sentence with its two tappable titles.
     */
    TextView tv_tips;

    /**
     * Created in loadData at the end of init, so it stays null until init has run.
     */
    private LoginActionImpl loginAction;

    @Override
    public int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.register);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public void init() {

        etUsername = findViewById(R.id.et_username);
        etVerifyCode = findViewById(R.id.et_verify_code);
        btnGetVerifyCode = findViewById(R.id.btn_get_verify_code);
        etPassword = findViewById(R.id.et_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        cbServiceRules = findViewById(R.id.cb_service_rules);
        tvServiceRules = findViewById(R.id.tv_service_rules);
        iv_check = findViewById(R.id.iv_check);
        tv_tips =findViewById(R.id.tv_tips);
        btnRegister = findViewById(R.id.btn_register);
        btnGetVerifyCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        loadAagin();

        // 创建一个包含部分变色效果的 SpannableStringBuilder
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The span offsets below index into this exact text. It is 22 characters long; the first
        // bracketed title runs from 9 to 15 and the second from 16 to 22, end exclusive, so any
        // change to the wording means recomputing those four numbers.
        spannableStringBuilder.append("我已阅读并同意云帆《用户协议》和《隐私政策》");

        // 创建 ClickableSpan 用于处理点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, WebViewActivity.class);
                // Passes the page address and a localized title as the "url" and "title" extras.
                intent.putExtra("url", "http://www.mall.example/useragreement.html");
                intent.putExtra("title",getString(R.string.user_agreement));
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor); // 设置文本颜色为链接颜色
                ds.setUnderlineText(false); // 取消下划线
            }
        };
        // 创建 ClickableSpan 用于处理点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://mall.example/rivacy.html");
                intent.putExtra("title",getString(R.string.privacy_policy));
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor); // 设置文本颜色为链接颜色
                ds.setUnderlineText(false); // 取消下划线
            }
        };
        // 将 ClickableSpan 应用到特定的文字部分
        spannableStringBuilder.setSpan(clickableSpan1, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 创建前景色的 ForegroundColorSpan，设置文字颜色
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
        spannableStringBuilder.setSpan(colorSpan1, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan2, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the titles would show their colour but not respond.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // 将 SpannableStringBuilder 设置为 TextView 的文本
        tv_tips.setText(spannableStringBuilder);


        // Runs last in init; onClick needs the loginAction it creates.
        loadData();

    }

    @Override
    public void loadData() {

        loginAction = new LoginActionImpl(this);

    }

    @Override
    public void onClick(View view) {

        // The simple class name, "RegisterActivity", tags both requests.
        String requestTag = this.getClass().getSimpleName();

        switch (view.getId()) {

            case R.id.btn_get_verify_code:

                // The agreement check comes before the phone check, so an empty form with the box
                // unchecked gets the agreement message first.
                if (!iv_check.isChecked()) {
                    ToastUtil.showToast(this, "请勾选并同意云帆《用户协议》和《隐私政策》！");
                    return;
                }

                if (etUsername.isEmpty()) {
                    ToastUtil.showToast(this, "手机号不能为空！");
                    return;
                }

                // The loading dialog opened here is closed in both callbacks, so either a success
                // or an error clears it.
                onDialogStart();
                loginAction.sendMessage(etUsername.getText().toString(), "1", requestTag, new ActionCallbackListener<Object>() {

                    @Override
                    public void onSuccess(Object data) {

                        // A new CountdownUtils is made on the button for each successful send.
                        new CountdownUtils(btnGetVerifyCode).startCountdown();

                        onDialogEnd();

                    }

                    @Override
                    public void onError(String message) {

                        showToast(RegisterActivity.this, message);

                        onDialogEnd();

                    }

                });

                break;


            case R.id.btn_register:

                if (!iv_check.isChecked()) {
                    ToastUtil.showToast(this, "请勾选并同意云帆《用户协议》和《隐私政策》！");
                    return;
                }

                if (etUsername.isEmpty()) {
                    ToastUtil.showToast(this, "手机号不能为空！");
                    onDialogEnd();
                    return;
                }

                if (etVerifyCode.isEmpty()) {
                    ToastUtil.showToast(this, "验证码不能为空！");
                    return;
                }
                if (etPassword.isEmpty()) {
                    ToastUtil.showToast(this, "密码不能为空！");
                    return;
                }
                if (etConfirmPassword.isEmpty()) {
                    ToastUtil.showToast(this, "确认密码不能为空！");
                    return;
                }

                // The password is read once, and the same string is both compared and sent.
                String password = etPassword.getText().toString();
                // Compares the exact text, so a trailing space in only one field counts as a
                // mismatch.
                if (!password.equals(etConfirmPassword.getText().toString())) {
                    ToastUtil.showToast(this, "两次输入的密码不一致！");
                    return;
                }

                onDialogStart();

                // Arguments in order: the type "1", the code, the phone, the password and the tag.
                // This listener has a third callback, onFailure, besides success and error.
                loginAction.registerAccount("1", etVerifyCode.getText().toString(), etUsername.getText().toString(), password, requestTag, new IActionCallbackListener() {

                    @Override
                    public void onSuccess(Object data) {

                        try {

                            // The cast runs first, so data of another type goes straight to the
                            // catch, which only prints the trace; the toast, onDialogEnd and
                            // finish after it are then skipped.
                            LoginAccount loginAccount = (LoginAccount) data;
                            ToastUtil.showToast(RegisterActivity.this, "注册成功");
                            onDialogEnd();
                            // Closing the activity returns the user to whatever screen started
                            // registration.
                            finish();

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(String message) {

                        ToastUtil.showToast(RegisterActivity.this, message);
                        onDialogEnd();

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                        // Failure only closes the dialog; unlike onError, no message is shown.
                        onDialogEnd();

                    }

                });

                break;

        }

    }

}
