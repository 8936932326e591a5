/*
 * Shows the app's version and a short list of contact rows in a vertical RecyclerView. init finds
 * the views and then calls initParams, which fills in the version and builds the rows. Each
 * MenuEntity pairs its display text with a type key. Taps come back through onMenuClick with that
 * key, which is compared to the constant strings.
 */
package com.bradano.dongda.activity.setting;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.common.base.BaseActivity;
import com.bradano.common.utils.MyUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.MenuRVAdapter;
import com.bradano.dongda.ybq.entity.MenuEntity;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements MenuRVAdapter.OnActionCallback {

    ImageView ivLogo;
    TextView tvCompany;
    TextView tvVersion;
    RecyclerView rv;
    TextView tvCopyRight;


    private MenuRVAdapter menuRVAdapter;


    /**
     * The type keys are both stored in each MenuEntity and compared in onMenuClick with
     * TextUtils.equals, so the two uses must carry identical strings.
     */
    private final String WEBSITE = "WEBSITE";//官方网站
    private final String WECHAT_ACCOUNT = "WECHAT_ACCOUNT";//微信公众号
    private final String WEIBO_ACCOUNT = "WEIBO_ACCOUNT";//微博
    private final String SERVICE_PHONE_NUMBER = "SERVICE_PHONE_NUMBER";//服务电话


    @Override
    public int setLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.about_us);
    }

    @Override
    public void init() {
        loadAagin();
        ivLogo = findViewById(R.id.iv_logo);
        tvCompany = findViewById(R.id.tv_company);
        tvVersion = findViewById(R.id.tv_version);
        rv = findViewById(R.id.rv);
        tvCopyRight = findViewById(R.id.tv_copy_right);

        // Runs after the lookups because it writes to tvVersion and rv.
        initParams();
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    private void initParams() {

        // The version name gets a "V" in front, so "1.2.0" shows as "V1.2.0".
        tvVersion.setText("V" + MyUtil.getAppVersionName(this));


        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Rows are separated by a divider built from the spacing_line and spacing_normal_plus
        // dimensions in pixels and a grey_f6 colour drawable.
        rv.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_line),
                getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus),
                new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));

        // The rows appear in the order they are added.
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity("官方网站：www.shop.example", WEBSITE));
        list.add(new MenuEntity("微信公众号：示例店铺", WECHAT_ACCOUNT));
        list.add(new MenuEntity("服务热线：0123-4567890", SERVICE_PHONE_NUMBER));

        // The activity passes itself as the callback, which is how row taps reach onMenuClick.
        menuRVAdapter = new MenuRVAdapter(this, R.layout.item_menu, list, this);
        rv.setAdapter(menuRVAdapter);
    }

    @Override
    public void onMenuClick(String type) {
        // Picks a branch by comparing the tapped row's key with each constant in turn.
        if (TextUtils.equals(type, WEBSITE)) {

        } else if (TextUtils.equals(type, WECHAT_ACCOUNT)) {

        } else if (TextUtils.equals(type, WEIBO_ACCOUNT)) {

        } else if (TextUtils.equals(type, SERVICE_PHONE_NUMBER)) {

        }
    }

    @Override
    public void loadData() {

    }


}
