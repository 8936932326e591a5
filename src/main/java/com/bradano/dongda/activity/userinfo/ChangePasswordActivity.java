/*
 * Lets a signed-in user change their password. The confirm button checks the old, new and
 * confirmation fields, and the change request for the user id held in BaseApplication is sent only
 * if every check passes. The server reply is shown as a toast, and on a 200 code the three fields
 * are cleared so the form can be used again.
 */
package com.bradano.dongda.activity.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.ChangePWDBean;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.RegularlyUtils;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView ivBack;
    TextView tvTitle;
    EditTextView etOldPassword;
    EditTextView etNewPassword;
    EditTextView etConfirmNewPassword;
    Button btnConfirm;
    /**
     * Simple class name, sent with the request as its tag.
     */
    private String TAG = getClass().getSimpleName();
    private MineInfoActionImpl mineInfoAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        init();
    }

    /**
     * findeviewById View
     */
    private void __bindViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etOldPassword = (EditTextView) findViewById(R.id.et_old_password);
        etNewPassword = (EditTextView) findViewById(R.id.et_new_password);
        etConfirmNewPassword = (EditTextView) findViewById(R.id.et_confirm_new_password);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void __bindClicks() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Views must be bound before the tint and title are set on them. The action object captures
     * BaseApplication.user_id here, so a later change to that id is not seen by this screen.
     */
    private void init() {
        __bindViews();
        __bindClicks();
        ivBack.setColorFilter(ContextCompat.getColor(this, R.color.white));
        tvTitle.setText(getResources().getString(R.string.change_password));
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_confirm:

                // Both values are trimmed, so leading or trailing spaces typed in a password are
                // not sent; for example "  abc1 " goes out as "abc1".
                String oldPassword = etOldPassword.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();

                RegularlyUtils regularlyUtils = new RegularlyUtils(this);
                // The checks chain on one RegularlyUtils instance. The old-password field is
                // tested with the input-old-password message, then the new password alone, then
                // the new password against its confirmation. isPass reports the combined result,
                // and nothing is sent when it is false.
                boolean isPass = regularlyUtils.isNull(etOldPassword, getResources().getString(R.string.input_old_pwd))
                        .checkPs(etNewPassword)
                        .checkPs(etNewPassword, etConfirmNewPassword)
                        .isPass();

                if (isPass) {
                    mineInfoAction.act_change_pwd(oldPassword, newPassword, TAG, new ActionCallbackListener<ChangePWDBean>() {
                        @Override
                        public void onSuccess(ChangePWDBean changePWDBean) {
                            try {
                                // Writing "200".equals keeps a null code from throwing and treats
                                // it as failure. Either way the server message is toasted, but
                                // only success clears the fields.
                                if("200".equals(changePWDBean.getCode())) {
                                    ToastUtil.showToast(ChangePasswordActivity.this, changePWDBean.getMessage());
                                    etOldPassword.setText("");
                                    etNewPassword.setText("");
                                    etConfirmNewPassword.setText("");
                                } else {
                                    ToastUtil.showToast(ChangePasswordActivity.this, changePWDBean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errCode) {
                            ToastUtil.showToast(ChangePasswordActivity.this, errCode);
                        }
                    });
                }

                break;
            default:
                break;
        }
    }
}
