/*
 * Password reset screen, the second step after RetrievePasswordActivity. init reads the "Phone"
 * and "Code" extras that screen puts in the intent. __bindViews attaches the confirm handler,
 * which checks that both password fields are filled and equal before calling resetPassword with
 * the phone, the code and the new password. A success shows a toast and closes the screen; an
 * error only shows a toast and leaves the form for another try.
 */
package com.bradano.dongda.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.impl.LoginActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    EditTextView etPassword;
    EditTextView etRepeatPassword;
    Button btnConfirm;

    private LoginActionImpl loginAction;

    /**
     * Taken from the launching intent in init; null if that extra is missing, and passed to
     * resetPassword unchanged.
     */
    private String phone;
    private String code;

    @Override
    public int setLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.reset_password);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }

    @Override
    public void init() {
        loadAagin();
        __bindViews();
        __bindClicks();
        loginAction = new LoginActionImpl(this);

        // The keys "Phone" and "Code" must match the ones RetrievePasswordActivity writes.
        Intent intent = getIntent();
        phone = intent.getStringExtra("Phone");
        code = intent.getStringExtra("Code");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() { }


    private void __bindViews() {
        etPassword = (EditTextView) findViewById(R.id.et_password);
        etRepeatPassword = (EditTextView) findViewById(R.id.et_repeat_password);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the new password, the repeat, then equality. The first
                // failure shows its toast and stops.
                if (etPassword.isEmpty()) {
                    ToastUtil.showToast(ResetPasswordActivity.this, "新密码不能为空！");
                    return;
                }
                if (etRepeatPassword.isEmpty()) {
                    ToastUtil.showToast(ResetPasswordActivity.this, "确认密码不能为空！");
                    return;
                }
                if (!etPassword.getText().toString().equals(etRepeatPassword.getText().toString())) {
                    ToastUtil.showToast(ResetPasswordActivity.this, "两次输入的密码不一致！");
                    return;
                }
                // No loading dialog is shown around this request, unlike on registration. The
                // class's simple name tags it.
                loginAction.resetPassword(phone, code, etPassword.getText().toString(), ResetPasswordActivity.this.getClass().getSimpleName(), new ActionCallbackListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast(ResetPasswordActivity.this, "修改成功！");
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(ResetPasswordActivity.this, message);
                    }
                });
            }
        });
    }

    private void __bindClicks() { }

}
