/*
 * Builds the points screen: a collapsing app bar shows the balance, and a ViewPager holds three
 * Me_PointsFragment tabs for all records, income and spending. init binds the views, then initView
 * sets up the toolbar and the offset listener, then loadData builds the tabs. Fragments send each
 * fetched balance back through setBalance, which stores it in balance_num and shows it as the
 * collapsing title. The offset listener reformats that title whenever the bar moves between
 * expanded, partly scrolled and collapsed. The recharge button opens PointsGoodsListActivity.
 */
package com.bradano.dongda.activity.points;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bradano.common.adapter.ViewPagerAdapter;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.base.NoTitleBaseActivity;
import com.bradano.common.utils.MyUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.myinterface.ISetBalance;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分页面
 */
public class MyPointsActivity extends NoTitleBaseActivity implements ISetBalance {

    TextView tvBalanceNum;
    TextView btnRecharge;
    ConstraintLayout bannerLayout;
    TextView toolbar_title;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarlayout;
    TabLayout tabsLayout;
    AppBarLayout appBar;
    ViewPager viewpager;

    /**
     * Starts null, so the first offset callback always enters a branch and sets the titles.
     */
    private CollapsingToolbarLayoutState state;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private ViewPagerAdapter fragmentAdapter;
    private List<BaseFragment> fragment_lists = new ArrayList<>();
    private List<String> list_title = new ArrayList<>();
    /**
     * Shown as "0" until the first fragment reply calls setBalance.
     */
    private String balance_num = "0";

    @Override
    public int setLayout() {
        return R.layout.activity_my_points;
    }

    @Override
    public void init() {
        tvBalanceNum = (TextView) findViewById(R.id.tv_balance_num);
        btnRecharge = (TextView) findViewById(R.id.btn_recharge);
        bannerLayout = (ConstraintLayout) findViewById(R.id.banner_layout);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbarlayout = (CollapsingToolbarLayout) findViewById(R.id.CollapsingToolbarLayout);
        tabsLayout = (TabLayout) findViewById(R.id.tabs_layout);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The activity itself is the listener, and onClick does not check which view was clicked.
        btnRecharge.setOnClickListener(this);
        initView();
        // Must run after initView, because building the tabs needs the bound tab layout and pager.
        loadData();
    }

    /**
     * 展开AppBar
     */
    public void appBarOpen() {
        if (appBar != null) {
            appBar.setExpanded(true);
        }
    }

    private void initView() {
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.FinishWithAnim(MyPointsActivity.this);
            }
        });
        toolbar_title.setText(getString(R.string.my_points));
        collapsingToolbarlayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        collapsingToolbarlayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully open and grows negative as the bar collapses.
                // Example: with a scroll range of 300, an offset of -300 counts as collapsed and
                // -150 as in between.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;             //修改状态标记为展开
                        collapsingToolbarlayout.setTitle(CollapsingToolbarLayoutState.EXPANDED + "");
                        toolbar_title.setText(getString(R.string.my_points));
                        collapsingToolbarlayout.setTitle(balance_num + "");
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        String title = getString(R.string.my_points);
                        // When collapsed, the label and balance share one title, for example
                        // "label : 120", and the separate toolbar title is cleared.
                        collapsingToolbarlayout.setTitle(title+" : "+balance_num);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        toolbar_title.setText("");
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Coming back from collapsed restores the balance-only title and the
                        // separate label; entering from expanded changes nothing.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            collapsingToolbarlayout.setTitle(balance_num + "");
                            toolbar_title.setText(getString(R.string.my_points));
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;          //修改状态标记为中间
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The loop index becomes each fragment's LogType: "0", "1" and "2".
        for (int i = 0; i < 3; i++) {
            Me_PointsFragment balanceFragment = new Me_PointsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("LogType", i + "");  //0 全部  1 收入   2 支出
            balanceFragment.setArguments(bundle);
            fragment_lists.add(balanceFragment);
            if (i == 0) {
                list_title.add("全部");
            }
            if (i == 1) {
                list_title.add("收入");
            }
            if (i == 2) {
                list_title.add("支出");
            }
            tabsLayout.addTab(tabsLayout.newTab().setText(list_title.get(0)));
        }
        tabsLayout.setTabMode(TabLayout.MODE_FIXED);
        fragmentAdapter = new ViewPagerAdapter(fragment_lists, getSupportFragmentManager(), list_title);
        // A limit of 2 keeps all three pages alive, so all three fragments start loading as soon
        // as the adapter is set.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(fragmentAdapter);
        tabsLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, PointsGoodsListActivity.class));
    }

    @Override
    public void setBalance(String balance) {
        balance_num = balance;
        // Sets the title straight to the bare balance whatever the current state; the offset
        // listener reformats it on the next state change.
        collapsingToolbarlayout.setTitle(balance_num);
    }
}
