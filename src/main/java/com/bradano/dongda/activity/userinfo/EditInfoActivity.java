/*
 * Edits one profile field chosen by the type extra: "1" renames the user, "2" changes the phone
 * number, and "3" is set after a successful number change. The number path asks for an SMS code to
 * the typed number, then makes two act_change_mobile calls in sequence, the first with the code
 * and the second with the number alone, and updates the UI only when the second succeeds. The
 * nickname path sends the typed text, broadcasts it and returns it as the activity result before
 * finishing. A shared loading dialog is shown around submit requests and dismissed on each reply
 * and in onDestroy.
 */
package com.bradano.dongda.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.ChangeMobileBean;
import com.bradano.action.bean.MineUpLoadPcBean;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.uitls.CountdownUtils;
import com.bradano.httpapi.http.HttpUtil;

public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener {

    EditTextView etUsername;
    EditTextView etVerifyCode;
    Button btnGetVerifyCode;
    Button btnSubmit;
    ImageView ivBack;
    TextView tvTitle;

    public LoadingDialog loading_dialog = null;
    private String TAG = getClass().getSimpleName();
    private MineInfoActionImpl mineInfoAction;
    /**
     * Overwritten in onCreate by the intent extras. mobile is later reused to hold whatever text
     * is in the input field, a nickname included.
     */
    private String type = "";
    private String mobile = "";
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        Intent intent = getIntent();
        // Extras are read before init and setTopTitle because both branch on type and prefill the
        // field from mobile or username.
        type = intent.getStringExtra("type");
        mobile = intent.getStringExtra("mobile");
        username = intent.getStringExtra("username");
        init();
        setTopTitle();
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
     * Runs after init, so the views it changes are already bound. For type "1" the code field and
     * its button are hidden, leaving a single nickname field; any other type keeps them and limits
     * the field to digits.
     */
    public void setTopTitle() {
        ivBack.setColorFilter(ContextCompat.getColor(this, R.color.white));

        //type=1:修改昵称
        if (type.equals("1")) {
            tvTitle.setText(getResources().getString(R.string.change_nickname));
            etVerifyCode.setVisibility(View.GONE);
            etUsername.setHint(R.string.nickname);
            btnGetVerifyCode.setVisibility(View.GONE);
        } else {   //type=2:修改手机号
            tvTitle.setText(getResources().getString(R.string.change_mobile));
            etUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    public void init() {
        __bindViews();
        __bindClicks();
        // Prefills the field with the current value so it can be edited. For any type other than
        // "1" or "2" the field is left empty.
        if (type.equals("2"))
            etUsername.setText(mobile);
        if (type.equals("1"))
            etUsername.setText(username);
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
    }

    public void loadData() {
    }


    @Override
    public void onClick(View v) {
        // Read on every click. The nickname branch never uses it because the code field is hidden
        // there.
        final String code = etVerifyCode.getText().toString().trim();

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_verify_code:
                // The code goes to the number currently typed, the one the change is made to.
                mobile = etUsername.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile)) {
                    // The countdown starts before the request goes out, so it runs whatever the
                    // reply. On success the server message is toasted, and a cast failure is only
                    // printed.
                    CountdownUtils countdownUtils = new CountdownUtils(btnGetVerifyCode);
                    countdownUtils.startCountdown();
                    mineInfoAction.act_get_code(mobile, TAG, new ActionCallbackListener() {
                        @Override
                        public void onSuccess(Object o) {
                            try {
                                MineUpLoadPcBean codeBean = (MineUpLoadPcBean) o;
                                String message = codeBean.getMessage();
                                ToastUtil.showToast(EditInfoActivity.this, message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errCode) {

                        }
                    });
                } else {
                    ToastUtil.showToast(EditInfoActivity.this, getResources().getString(R.string.input_phone_number));
                }

                break;
            case R.id.btn_submit:
                // The field is reread on submit, so what is sent is the text at that moment, not
                // the prefilled value.
                mobile = etUsername.getText().toString().trim();
                if (type.equals("2")) {
                    if (!TextUtils.isEmpty(mobile)) {
                        if (!TextUtils.isEmpty(code)) {
                            onDialogStart();
                            // The dialog stays up across both requests; only the inner callbacks
                            // or this outer error callback close it.
                            mineInfoAction.act_change_mobile(mobile, code, TAG, new ActionCallbackListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    // The code checked out (o is its verify_code token); now the
                                    // number itself is changed.
                                    mineInfoAction.act_change_mobile(mobile, TAG, new ActionCallbackListener() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            onDialogEnd();
                                            ToastUtil.showToast(EditInfoActivity.this, ((ChangeMobileBean) o).getMessage());
                                            etVerifyCode.setVisibility(View.GONE);
                                            btnGetVerifyCode.setVisibility(View.GONE);
                                            // After a change, type "3" matches neither submit
                                            // branch, so further submits do nothing and the code
                                            // controls stay hidden.
                                            type = "3";
                                        }

                                        @Override
                                        public void onError(String errCode) {
                                            onDialogEnd();
                                            ToastUtil.showToast(EditInfoActivity.this, errCode);
                                        }
                                    });
                                }

                                @Override
                                public void onError(String errCode) {
                                    onDialogEnd();
                                }
                            });
                        } else {
                            ToastUtil.showToast(EditInfoActivity.this, getResources().getString(R.string.input_code));
                        }
                    } else {
                        ToastUtil.showToast(EditInfoActivity.this, getResources().getString(R.string.input_phone_number));
                    }
                } else if (type.equals("1")) {
                    if (!TextUtils.isEmpty(mobile)) {
                        onDialogStart();
                        // Here mobile holds the typed nickname, which is what gets sent.
                        mineInfoAction.act_change_nickname(mobile, TAG, new ActionCallbackListener() {
                            @Override
                            public void onSuccess(Object result) {
                                try {
                                    onDialogEnd();
                                    MineUpLoadPcBean mineInfoBean = (MineUpLoadPcBean) result;
                                    String message = mineInfoBean.getMessage();
                                    ToastUtil.showToast(EditInfoActivity.this, message);

                                    // The new name goes out two ways: as a broadcast with the
                                    // shown action, and as the result intent with result code
                                    // AppConfig.RequestCode_UpdataInfo. The field is cleared
                                    // before the intent is built, but mobile already holds the
                                    // value.
                                    etUsername.setText("");
                                    Intent intent = new Intent();
                                    intent.putExtra("username", mobile);
                                    intent.setAction("com.bradano.hunuoshop");
                                    sendBroadcast(intent);
                                    setResult(AppConfig.RequestCode_UpdataInfo, intent);
                                    finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String errCode) {
                                // A failure only closes the dialog; the typed nickname stays in
                                // the field for another try.
                                onDialogEnd();
                            }
                        });
                    } else {
                        ToastUtil.showToast(EditInfoActivity.this, getResources().getString(R.string.input_nickname));
                    }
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
        // Created once and reused; failures while creating or showing it are printed rather than
        // thrown.
        try {
            if (loading_dialog == null) {
                loading_dialog = new LoadingDialog(EditInfoActivity.this);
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
        // Does nothing when onDialogStart never created the dialog.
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
        try {
            // Requests were tagged with TAG, which is this same simple class name, so this cancels
            // the ones still pending for this screen.
            HttpUtil.getInstance().cancelPendingRequests(getClass()
                    .getSimpleName());
            ActivityManager.getInstance().RemoveActivity(this);
            setContentView(R.layout.text_no_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the dialog is still dismissed when cancelling,
        // unregistering or swapping the layout throws.
        onDialogEnd();
    }


}
