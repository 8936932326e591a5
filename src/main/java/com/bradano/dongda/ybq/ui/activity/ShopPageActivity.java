/*
 * Hosts the shop page. It binds the header, search, follow and contact views, creates three tabs
 * and three content fragments in matching order, and changes which fragment is visible when a tab
 * is chosen. Tab position and fragmentList index must stay aligned, because switchFragment uses
 * the tab position directly as the list index. The back icon finishes the activity.
 */
package com.bradano.dongda.ybq.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.bradano.common.base.NoTitleBaseActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.ybq.ui.fragment.ShopIndexPageFragment;
import com.bradano.dongda.ybq.ui.fragment.ShopInfoFragment;
import com.bradano.dongda.ybq.ui.fragment.ShopProductFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopPageActivity extends NoTitleBaseActivity implements View.OnClickListener
        , TabLayout.OnTabSelectedListener{


    protected ImageView ivTopBackground;
    protected ImageView ivBack;
    protected ImageView ivShare;
    protected ImageView ivSearch;
    protected EditText etSearch;
    protected ConstraintLayout clSearch;
    protected ImageView ivShopAvatar;
    protected TextView tvShopName;
    protected ImageView ivShopLevel;
    protected TextView tvFollowCount;
    protected TextView tvFollowCountHint;
    protected ImageView ivVerLine0;
    protected TabLayout tl;
    protected Button btnFollowShop;
    protected Button btnContactService;
    protected FrameLayout flFragmentContainer;

    private FragmentManager fragmentManager;
    /**
     * Index i matches tab position i: 0 is the index-page fragment, 1 the product fragment, 2 the
     * info fragment.
     */
    private List<Fragment> fragmentList;

    @Override
    public int setLayout() {
        return R.layout.activity_shop_page;
    }

    @Override
    public void init() {
        // initData must come before initParams, which reads fragmentManager and fragmentList.
        initData();
        initView();
        initParams();

    }

    @Override
    public void loadData() {

    }

    private void initData() {
        fragmentManager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
    }

    private void initView() {
        ivTopBackground = (ImageView) findViewById(R.id.iv_top_background);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        clSearch = (ConstraintLayout) findViewById(R.id.cl_search);
        ivShopAvatar = (ImageView) findViewById(R.id.iv_shop_avatar);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        ivShopLevel = (ImageView) findViewById(R.id.iv_shop_level);
        tvFollowCount = (TextView) findViewById(R.id.tv_follow_count);
        tvFollowCountHint = (TextView) findViewById(R.id.tv_follow_count_hint);
        ivVerLine0 = (ImageView) findViewById(R.id.iv_ver_line_0);
        tl = (TabLayout) findViewById(R.id.tl);
        btnFollowShop = (Button) findViewById(R.id.btn_follow_shop);
        btnContactService = (Button) findViewById(R.id.btn_contact_service);
        flFragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);
    }

    private void initParams() {
        tl.addTab(tl.newTab().setText("店铺首页"));
        tl.addTab(tl.newTab().setText("全部商品"));
        tl.addTab(tl.newTab().setText("店铺信息"));
        // The listener is attached after the tabs exist. TabLayout selects the first tab as it is
        // added to an empty strip, so that selection fires no callback here and the initial
        // fragment is shown explicitly below.
        tl.addOnTabSelectedListener(this);

        ShopIndexPageFragment shopIndexPageFragment = ShopIndexPageFragment.newInstance();
        ShopProductFragment shopProductFragment = ShopProductFragment.newInstance();
        ShopInfoFragment shopInfoFragment = ShopInfoFragment.newInstance();
        fragmentList.add(shopIndexPageFragment);
        fragmentList.add(shopProductFragment);
        fragmentList.add(shopInfoFragment);

        // All three fragments are added once, tagged with their class simple name. After that,
        // switching only hides and shows them, so each keeps its state. When the activity is
        // re-created, the fragments the fragment manager restored under those tags are used
        // instead of adding new ones.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            // The class simple name is the tag, so each fragment in the list must be of a distinct
            // class; all three here differ.
            Fragment restored = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
            if (restored != null) {
                // Swapping in the restored instance makes later hide and show calls target
                // fragments that are actually attached; the freshly created instance is dropped.
                fragmentList.set(i, restored);
            } else {
                fragmentTransaction.add(flFragmentContainer.getId(), fragment, fragment.getClass().getSimpleName());
            }
        }
        // commit is asynchronous, but the fragment manager runs committed transactions in order,
        // so the show issued by switchFragment runs after these adds.
        fragmentTransaction.commit();
        // Starts on position 0 to match the tab TabLayout selected by default.
        switchFragment(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switchFragment(tab.getPosition());
    }

    /**
     * All fragments are hidden and one is shown in a single transaction. For example, index 2
     * hides 0, 1 and 2 and then shows 2, leaving only the info fragment visible. An index outside
     * 0 to 2 throws from get.
     */
    private void switchFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.show(fragmentList.get(index));
        fragmentTransaction.commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the back icon has an effect.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                break;
        }
    }
}
