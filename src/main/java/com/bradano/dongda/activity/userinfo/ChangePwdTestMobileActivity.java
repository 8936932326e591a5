/*
 * Verifies a phone number by SMS code, then branches on how the screen was opened. With no
 * nickname extra it serves the password-change path and opens ChangePasswordActivity once the code
 * checks out. With a nickname extra it binds a third-party login (uid, type, nickname, head image)
 * to the verified number, stores the returned user id, marks the login and opens MainActivity. A
 * loading dialog covers the code check; it is dismissed when that request replies, on a bind error
 * and in onDestroy.
 */
package com.bradano.dongda.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.BindLogin;
import com.bradano.action.impl.LoginActionImpl;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.CountdownUtils;

public class ChangePwdTestMobileActivity extends AppCompatActivity implements View.OnClickListener {

    EditTextView etUsername;
    EditTextView etVerifyCode;
    Button btnGetVerifyCode;
    Button btnSubmit;
    ImageView ivBack;
    TextView tvTitle;
    private MineInfoActionImpl mineInfoAction;
    private LoginActionImpl loginAction;
    private String TAG = getClass().getSimpleName();
    /**
     * Null until the first onDialogStart, then reused for every later request.
     */
    public LoadingDialog loading_dialog = null;
    /**
     * Filled from the intent extras in init. A null nickname selects the plain verification flow,
     * and the other three are used only for the third-party bind.
     */
    private String nickname;
    private String headImg;
    private String uid;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
        init();
    }

    /**
     * 事件监听器
     */
    private void __bindClicks() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_get_verify_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * findeviewById View
     */
    private void __bindViews() {
        etUsername = findViewById(R.id.et_username);
        etVerifyCode = findViewById(R.id.et_verify_code);
        btnGetVerifyCode = findViewById(R.id.btn_get_verify_code);
        btnSubmit = findViewById(R.id.btn_submit);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
    }


    /**
     * Registers this screen with the ActivityManager singleton that the bind flow later calls
     * exit() on, then reads the extras. The title is the verify string when nickname is null and
     * the bind string otherwise.
     */
    public void init() {
        __bindViews();
        __bindClicks();
        loginAction = new LoginActionImpl(this);
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
        ivBack.setColorFilter(ContextCompat.getColor(this, R.color.white));
        ActivityManager.getInstance().addActivity(this);
        Intent i = getIntent();
        nickname = i.getStringExtra("nickname");
        headImg = i.getStringExtra("headimg");
        uid = i.getStringExtra("uid");
        type = i.getStringExtra("type");
        //验证手机标题
        if (nickname == null) {
            tvTitle.setText(getResources().getString(R.string.test_mobile));
        } else {
            //绑定标题
            tvTitle.setText(getResources().getString(R.string.bind_mobile));
        }
    }

    public void loadData() {
    }


    @Override
    public void onClick(View v) {
        // Read on every click, back included. mobile is final because the nested bind callback
        // uses it after this method returns.
        final String mobile = etUsername.getText().toString().trim();
        String code = etVerifyCode.getText().toString().trim();

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_verify_code:
                if (!TextUtils.isEmpty(mobile)) {
                    // The countdown on the code button starts only after the request succeeds, so
                    // an error reply leaves the button as it was.
                    mineInfoAction.act_get_code(mobile, TAG, new ActionCallbackListener() {
                        @Override
                        public void onSuccess(Object result) {
                            CountdownUtils countdownUtils = new CountdownUtils(btnGetVerifyCode);
                            countdownUtils.startCountdown();
                        }

                        @Override
                        public void onError(String errCode) {

                        }
                    });
                } else {
                    ToastUtil.showToast(ChangePwdTestMobileActivity.this, getResources().getString(R.string.input_phone_number));
                }

                break;
            case R.id.btn_submit:

                // Both fields must be non-empty before any request. The phone is checked first, so
                // with both blank only the phone-number prompt is shown.
                if (!TextUtils.isEmpty(mobile)) {
                    if (!TextUtils.isEmpty(code)) {
                        onDialogStart();
                        mineInfoAction.act_change_mobile(mobile, code, TAG, new ActionCallbackListener() {
                            @Override
                            public void onSuccess(Object result) {
                                // The dialog closes as soon as the code check succeeds, before
                                // either branch runs, so any bind request that follows runs
                                // without it.
                                onDialogEnd();
                                //昵称为空，表示普通登录
                                if (nickname == null) {
                                    //修改密码意向
                                    Intent intent = new Intent(ChangePwdTestMobileActivity.this,
                                            ChangePasswordActivity.class);
                                    startActivity(intent);
                                } else {  //第三方登录
                                    loginAction.bindThirdPartyLogin(uid, type, mobile,
                                            nickname, headImg, TAG, new ActionCallbackListener() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            //第三方登录成功后，进入主页
                                            try {
                                                BindLogin bindLogin = (BindLogin) result;
                                                // The returned user id replaces the global one
                                                // before LoginOK, which is given that same id. A
                                                // wrong result type or missing data throws before
                                                // MainActivity is started, and the exception is only
                                                // printed.
                                                BaseApplication.user_id = bindLogin.getData().getUser_id();
                                                LoginUtil.LoginOK(ChangePwdTestMobileActivity.this, BaseApplication.user_id);
                                                ActivityManager.getInstance().exit();
                                                Intent intents = new Intent(ChangePwdTestMobileActivity.this,
                                                        MainActivity.class);
                                                // MainActivity is started with PersonalInformation
                                                // set to true when reached through this bind flow.
                                                intents.putExtra("PersonalInformation", true);
                                                startActivity(intents);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(String errCode) {
                                            onDialogEnd();
                                        }
                                    });

                                }


                            }

                            @Override
                            public void onError(String errCode) {
                                onDialogEnd();

                            }
                        });


                    } else {
                        ToastUtil.showToast(ChangePwdTestMobileActivity.this, getResources().getString(R.string.input_code));
                    }
                } else {
                    ToastUtil.showToast(ChangePwdTestMobileActivity.this, getResources().getString(R.string.input_phone_number));
                }
                break;
            default:
                break;
        }
    }

    /**
     * @方法说明:开激活请求加载dialog
     */
    public void onDialogStart() {
        // Any failure creating or showing the dialog is printed and swallowed, so the request
        // still goes out without it.
        try {
            if (loading_dialog == null) {
                loading_dialog = new LoadingDialog(ChangePwdTestMobileActivity.this);
            }
            if (loading_dialog != null) {
                loading_dialog.setText(getString(R.string.dialog_loading));
                loading_dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @方法说明:关激活请求加载dialog
     */
    public void onDialogEnd() {
        // Does nothing when the dialog was never created, which lets onDestroy call it
        // unconditionally.
        try {

            if (loading_dialog != null) {
                loading_dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog still showing for an unfinished request from outliving
        // the activity window.
        onDialogEnd();
    }
}
