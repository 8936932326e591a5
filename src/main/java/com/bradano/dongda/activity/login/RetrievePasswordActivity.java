/*
 * Password recovery screen, the first of two steps. The code button checks the agreement box and
 * the phone field, then calls sendMessage with type "2" and starts a countdown on the button when
 * that succeeds. The confirm button checks the box, the phone and the code, then sends the phone
 * and code through act_change_mobile on MineInfoActionImpl. On success it starts
 * ResetPasswordActivity with the phone and the returned data as the "Phone" and "Code" extras, and
 * closes itself. init builds both action objects and the same clickable agreement sentence used on
 * the registration screen.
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
import com.bradano.action.impl.LoginActionImpl;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.uitls.CountdownUtils;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

    EditTextView etPhoneNumber;
    EditTextView etVerifyCode;
    Button btnGetVerifyCode;
    Button btnConfirm;
    /**
     * Agreement checkbox that gates both buttons.
     */
    CheckBox iv_check;
    TextView tv_tips;
    private LoginActionImpl loginAction;
    /**
     * Used for the code check on confirm; the code request itself goes through loginAction.
     */
    private MineInfoActionImpl mineInfoAction;

    @Override
    public int setLayout() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.retrieve_password);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public void init() {

        loadAagin();

        etPhoneNumber = findViewById(R.id.et_phone_number);
        etVerifyCode = findViewById(R.id.et_verify_code);
        btnGetVerifyCode = findViewById(R.id.btn_get_verify_code);
        iv_check = findViewById(R.id.iv_check);
        tv_tips =findViewById(R.id.tv_tips);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        btnGetVerifyCode.setOnClickListener(this);

        loginAction = new LoginActionImpl(this);

        // user_id is read once here, so a later change to it does not reach this object.
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);

        // 创建一个包含部分变色效果的 SpannableStringBuilder
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Same 22-character text and same offsets as on the registration screen: 9 to 15 and 16 to
        // 22 cover the two bracketed titles, end exclusive. Changing the wording means recomputing
        // them.
        spannableStringBuilder.append("我已阅读并同意云帆《用户协议》和《隐私政策》");

        // 创建 ClickableSpan 用于处理点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent();
                intent.setClass(RetrievePasswordActivity.this, WebViewActivity.class);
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
                intent.setClass(RetrievePasswordActivity.this, WebViewActivity.class);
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
        // LinkMovementMethod passes taps on the text to the ClickableSpans.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // 将 SpannableStringBuilder 设置为 TextView 的文本
        tv_tips.setText(spannableStringBuilder);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

        // The tag is "RetrievePasswordActivity" for both requests.
        String requestTag = this.getClass().getSimpleName();

        switch (view.getId()) {

            case R.id.btn_confirm:

                // Both handlers check the agreement box before anything else.
                if (!iv_check.isChecked()) {
                    ToastUtil.showToast(this, "请勾选并同意云帆《用户协议》和《隐私政策》！");
                    return;
                }

                if (etPhoneNumber.isEmpty()) {
                    ToastUtil.showToast(this, "手机号不能为空！");
                    return;
                }

                if (etVerifyCode.isEmpty()) {
                    ToastUtil.showToast(this, "验证码不能为空！");
                    return;
                }

                // Held in a local so the callback uses the phone as it was at click time, even if
                // the field is edited while the request runs.
                String phoneNumber = etPhoneNumber.getText().toString();

                // Neither request on this screen opens a loading dialog, so the buttons stay
                // usable while it runs.
                mineInfoAction.act_change_mobile(phoneNumber, etVerifyCode.getText().toString(), requestTag, new ActionCallbackListener<Object>() {

                    @Override
                    public void onSuccess(Object data) {

                        Intent intent = new Intent(RetrievePasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("Phone", phoneNumber);
                        // The success data is cast to String and passed on as the code; data of
                        // any other type throws ClassCastException here.
                        intent.putExtra("Code", (String) data);
                        startActivity(intent);
                        // finish removes this step from the back stack, so going back from the
                        // reset screen skips it.
                        finish();

                    }

                    @Override
                    public void onError(String message) {

                        ToastUtil.showToast(activity, message);

                    }

                });

                break;


            case R.id.btn_get_verify_code:

                if (!iv_check.isChecked()) {
                    ToastUtil.showToast(this, "请勾选并同意云帆《用户协议》和《隐私政策》！");
                    return;
                }

                if (etPhoneNumber.isEmpty()) {
                    ToastUtil.showToast(this, "手机号不能为空！");
                    return;
                }

                // The type here is "2", where registration sends "1".
                loginAction.sendMessage(etPhoneNumber.getText().toString(), "2", requestTag, new ActionCallbackListener<Object>() {

                    @Override
                    public void onSuccess(Object data) {

                        // The countdown starts only after the send succeeds; an error just shows
                        // the message.
                        new CountdownUtils(btnGetVerifyCode).startCountdown();

                    }

                    @Override
                    public void onError(String message) {

                        ToastUtil.showToast(activity, message);

                    }

                });

                break;

        }

    }

}
