/*
 * Submits a new mobile number, which the user types into etUsername, through
 * MineInfoActionImpl.act_change_mobile. init binds the views and attaches the submit handler
 * before it creates mineInfoAction. That order works because the handler only reads mineInfoAction
 * on a tap, after init has returned. On success the response message is shown and the field is
 * cleared; on error only the dialog closes. loadData does nothing here.
 */
package com.bradano.dongda.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.ChangeMobileBean;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;
import com.bradano.dongda.R;

public class ChangeMobileActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rl;
    EditTextView etUsername;
    Button btnSubmit;
    private String mobile;
    private MineInfoActionImpl mineInfoAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void __bindClicks() {
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // This second setOnClickListener on the same button replaces the one above, so this
        // anonymous listener is the one that runs on a tap.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogStart();
                // The number is trimmed and sent with no local check, so an empty string is
                // submitted as well.
                mobile = etUsername.getText().toString().trim();
                mineInfoAction.act_change_mobile(mobile, TAG, new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        onDialogEnd();
                        try {
                            // Whatever message the response carries is shown. The field is cleared
                            // only if the response casts to ChangeMobileBean.
                            String message = ((ChangeMobileBean) response).getMessage();
                            ToastUtil.showToast(ChangeMobileActivity.this, message);
                            etUsername.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        onDialogEnd();
                    }
                });
            }
        });
    }

    private void __bindViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rl = findViewById(R.id.rl);
        etUsername = findViewById(R.id.et_username);
        btnSubmit = findViewById(R.id.btn_submit);

    }

    @Override
    public String setTopTitle() {
        return getResources().getString(R.string.change_mobile);
    }

    @Override
    public void init() {
        loadAagin();
        __bindViews();
        __bindClicks();
        // Reads the field once at start; a submit tap overwrites this value with the current
        // input.
        mobile = this.etUsername.getText().toString().trim();
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }
}
