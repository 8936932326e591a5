/*
 * Settings menu. loadData fills a RecyclerView with MenuEntity rows, each carrying a type key.
 * onMenuClick turns the tapped key into an Intent target and extras, then starts it through one
 * shared startActivity call at the end. The logout key clears the session and moves to
 * LoginActivity with all tracked activities finished. The update key runs the Bugly upgrade check
 * and returns early.
 */
package com.bradano.dongda.activity.setting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.impl.MessageActionImpl;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.ArticleWebActivity;
import com.bradano.dongda.adapter.MenuRVAdapter;
import com.bradano.dongda.ybq.entity.MenuEntity;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心--设置
 */
public class SettingActivity extends BaseActivity implements MenuRVAdapter.OnActionCallback {

    RecyclerView rv;

    private MenuRVAdapter menuRVAdapter;
    /**
     * Only the string value matters for matching, and the values need not follow the field names;
     * for example, CANCEL_ACCOUNT holds "check_updata2".
     */
    private final String HELP_CENTER = "HELP_CENTER";//帮助中心
    private final String LICENCE_ANNOUNCE = "LICENCE_ANNOUNCE";//版权声明
    private final String PLATFORM_DESCRIBE = "PLATFORM_DESCRIBE";//平台说明
    private final String ABOUT = "ABOUT";//关于我们
    private final String UPDATA = "UPDATA";//检查更新
    private final String LOGOUT = "LogOut";//退出登录
    private final String User_Agreement = "UserAgreement";//用戶協議
    private final String Privacy_Policy = "PrivacyPolicy";//隐私政策
    private final String CANCEL_ACCOUNT = "check_updata2";//注销账号
    private final String jiguang_sdk = "jiguang";//极光SDK

    private MessageActionImpl messageAction;

    @Override
    public String setTopTitle() {
        return getString(R.string.setting);
    }

    @Override
    public void init() {
        rv = findViewById(R.id.rv);
        loadAagin();
        // loadData builds the menu and is called only here. A second call would add another item
        // decoration, because RecyclerView keeps every decoration added to it.
        loadData();
    }

    @Override
    public void loadData() {

        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_line),
                getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus),
                new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));


        // Rows appear in this order; each key added here needs a branch in onMenuClick to do
        // anything.
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(getString(R.string.helper_center), HELP_CENTER));
        list.add(new MenuEntity(getString(R.string.about_b2c), ABOUT));
        list.add(new MenuEntity(getString(R.string.user_agreement), User_Agreement));
        list.add(new MenuEntity(getString(R.string.privacy_policy), Privacy_Policy));
        list.add(new MenuEntity(getString(R.string.check_updata), UPDATA));
        list.add(new MenuEntity(getString(R.string.check_updata2), CANCEL_ACCOUNT));
        list.add(new MenuEntity(getString(R.string.logout), LOGOUT));
        menuRVAdapter = new MenuRVAdapter(this, R.layout.item_menu, list, this);
        rv.setAdapter(menuRVAdapter);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void onMenuClick(String type) {
        //跳转
        Intent intent = new Intent();
        if (TextUtils.equals(type, HELP_CENTER)) {
            intent.setClass(this, HelpCenterActivity.class);
        } else if (TextUtils.equals(type, LICENCE_ANNOUNCE)) {
            intent.setClass(this, ArticleWebActivity.class);
            // Both article pages go to ArticleWebActivity and differ only in "typeId" ("4" or "5")
            // and the "Title" extra.
            intent.putExtra("typeId", "4");
            intent.putExtra("Title", getString(R.string.Copyright_notice));
        } else if (TextUtils.equals(type, PLATFORM_DESCRIBE)) {
            intent.setClass(this, ArticleWebActivity.class);
            intent.putExtra("typeId", "5");
            intent.putExtra("Title", getString(R.string.platform_description));
        } else if (TextUtils.equals(type, ABOUT)) {//关于我们
            intent.setClass(this, AboutUsActivity.class);
        } else if (TextUtils.equals(type, User_Agreement)) {
            // WebViewActivity gets a lowercase "url" and "title", while ArticleWebActivity gets a
            // capitalised "Title".
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("url",  "http://www.shop.example/useragreement.html");
            intent.putExtra("title", getString(R.string.user_agreement));
        } else if (TextUtils.equals(type, Privacy_Policy)) {
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("url",  "http://shop.example/rivacy.html");
            intent.putExtra("title", getString(R.string.privacy_policy));
        } else if (TextUtils.equals(type, CANCEL_ACCOUNT)) {
            intent.setClass(this, LogOutActivity.class);
        } else if (TextUtils.equals(type, LOGOUT)) {
            // 退出
            LoginUtil.Logout(SettingActivity.this);
            ShareUtil shareUtil = new ShareUtil(SettingActivity.this);
            shareUtil.SetContent("userid", "");
            BaseApplication.user_id = "";
            // 注销登录极光推送
            JPushInterface.deleteAlias(SettingActivity.this, 999);
            intent.setClass(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("type", "logout");
            // Tracked activities are finished before the shared startActivity below launches
            // LoginActivity.
            ActivityManager.getInstance().finishAllActivity();
        } else if (TextUtils.equals(type, UPDATA)) {
            Beta.checkUpgrade();//检测更新
            // Returning skips the shared startActivity, because this branch set no target on the
            // Intent.
            return;
        }
        startActivity(intent);
    }

    /**
     * Requests fixed article details for the "typeId" extra of this activity's own intent, tagged
     * with the class name; both callbacks ignore the outcome.
     */
    public void getloadData() {
        new MineInfoActionImpl(this, BaseApplication.user_id)
                .fixedArticleDetails(getIntent().getStringExtra("typeId")
                        , getClass().getSimpleName(), new ActionCallbackListener() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public void onError(String errorEvent) {
                            }
                        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_setting;
    }
}
