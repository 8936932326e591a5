/*
 * Second screen of account cancellation. The button checks that the password field is not empty
 * and passes the text to cancelAccount. cancelAccount sends the user id and the password through
 * MineInfoActionImpl.getClearUserInv. On success it shows the server's message, clears the local
 * login state and the push alias, closes the tracked activities and opens MainActivity with type
 * "logout". On error it shows the reason and the screen stays open.
 */
package com.bradano.dongda.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseBean;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;

public class LogOutActivity2 extends BaseActivity {

    @Override
    public String setTopTitle() {
        return title_webview;
    }

    WebViewUtil webViewUtil;
    String title_webview = "";
    String url = "";

    Button btn_login;
    private MineInfoActionImpl mineInfoAction;
    EditText editText;
    @Override
    public int setLayout() {
        return R.layout.activity_webview3;
    }

    @Override
    public void init() {
        editText=(EditText) findViewById(R.id.et_note_amount);
        btn_login = (Button) findViewById(R.id.btn_login);
        url = getIntent().getStringExtra("url");
        title_webview = getIntent().getStringExtra("title");
        title_webview = "注销账号";
        // Built with the user id current at init time, while cancelAccount also passes
        // BaseApplication.user_id explicitly.
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
        loadAagin();
        setTop_Title(title_webview);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = editText.getText().toString();
                // Only an empty field is rejected here; text made only of spaces is still sent.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(LogOutActivity2.this, "请输入当前的账号密码");
                    return;
                }else {
                    cancelAccount(password);
                }
            }
        });

    }

    public void cancelAccount(String password) {
        // The dialog is closed first in both callbacks, so a failure does not leave it showing.
        onDialogStart();
        mineInfoAction.getClearUserInv(BaseApplication.user_id,password, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                onDialogEnd();
                try {
                    BaseBean baseBean = (BaseBean) o;
                    // The message is shown only when one is present. The sign-out steps below run
                    // after any response that casts to BaseBean; a failed cast skips them all
                    // through the catch.
                    if (baseBean != null && baseBean.getMessage() != null) {
                        ToastUtil.showToast(LogOutActivity2.this, baseBean.getMessage());
                    }
                    Intent intent = new Intent();
                    // Session state is cleared in three places: LoginUtil, the stored "userid"
                    // preference and the in-memory BaseApplication.user_id. The push alias is then
                    // deleted with sequence 999, the same call SettingActivity makes on logout.
                    LoginUtil.Logout(LogOutActivity2.this);
                    ShareUtil shareUtil = new ShareUtil(LogOutActivity2.this);
                    shareUtil.SetContent("userid", "");
                    BaseApplication.user_id = "";
                    JPushInterface.deleteAlias(LogOutActivity2.this, 999);
                    intent.setClass(LogOutActivity2.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The "type" extra set to "logout" is the same value that SettingActivity's
                    // logout passes to LoginActivity.
                    intent.putExtra("type", "logout");
                    // The tracked activities, this one included, are finished before the new
                    // start; startActivity is still called on this finishing activity.
                    ActivityManager.getInstance().finishAllActivity();
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                // On failure the dialog closes with the reason. The session is kept, so the user
                // can retry.
                onDialogEnd();
                ToastUtil.showToast(LogOutActivity2.this, errorEvent);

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
