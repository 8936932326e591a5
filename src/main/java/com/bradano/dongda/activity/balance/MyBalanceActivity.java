/*
 * Shows the user's balance in a collapsing app bar above three tabbed lists of balance records,
 * one per log type. init runs initView, which binds the views and installs the app-bar offset
 * listener, and then loadData, which creates the three fragments and binds them to the ViewPager
 * and TabLayout. The balance string lives in balance_num: setBalance writes it, the offset
 * listener reads it to build titles, and the button handler passes it on to the cash and recharge
 * screens. A remembered collapse state means the titles change only when the bar moves between
 * expanded, collapsed and in-between.
 */
package com.bradano.dongda.activity.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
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
import com.bradano.dongda.uitls.AppConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyBalanceActivity extends NoTitleBaseActivity implements ISetBalance, View.OnClickListener {

    ViewPager viewpager;
    AppBarLayout appBar;
    TabLayout tabsLayout;
    Toolbar toolbar;
    ConstraintLayout bannerLayout;
    TextView btnCash;
    TextView btnRecharge;
    TextView tvBalanceNum, toolbar_title;
    CollapsingToolbarLayout collapsingToolbarlayout;
    /**
     * Last state seen by the offset listener; it starts null, so the first offset callback always
     * counts as a change and sets the titles.
     */
    private CollapsingToolbarLayoutState state;
    private ViewPagerAdapter fragmentAdapter;
    /**
     * Filled by loadData in step with list_title, so the title at index i belongs to fragment i.
     */
    private List<BaseFragment> fragment_lists = new ArrayList<>();
    private List<String> list_title = new ArrayList<>();

    /**
     * Starts empty, so the titles show no amount until setBalance supplies one.
     */
    private String balance_num = "";

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    public void init() {
        // initView must run first because loadData uses tabsLayout and viewpager, which initView
        // looks up.
        initView();
        loadData();
    }

    public void appBarOpen() {
        // The null check lets callers use this before initView has bound the app bar.
        if (appBar != null)
            appBar.setExpanded(true);
    }

    private void initView() {

        viewpager = findViewById(R.id.viewpager);

        appBar = findViewById(R.id.app_bar);
        tabsLayout = findViewById(R.id.tabs_layout);
        toolbar = findViewById(R.id.toolbar);
        bannerLayout = findViewById(R.id.banner_layout);
        btnCash = findViewById(R.id.btn_cash);
        btnRecharge = findViewById(R.id.btn_recharge);
        tvBalanceNum = findViewById(R.id.tv_balance_num);
        toolbar_title = findViewById(R.id.toolbar_title);
        collapsingToolbarlayout = findViewById(R.id.CollapsingToolbarLayout);
        toolbar.setNavigationIcon(R.drawable.back_icon);

        btnRecharge.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.FinishWithAnim(MyBalanceActivity.this);
            }
        });

        toolbar_title.setText(getString(R.string.my_balance));

        collapsingToolbarlayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        collapsingToolbarlayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));


        // The offset i is 0 when the bar is fully expanded and reaches minus getTotalScrollRange()
        // when it is fully collapsed; with a range of 300, i = -300 counts as collapsed and i =
        // -120 as in-between.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        collapsingToolbarlayout.setTitle("EXPANDED");
                        toolbar_title.setText(getString(R.string.my_balance));
                        // When expanded, the large title shows only the balance and the label
                        // stays in toolbar_title.
                        collapsingToolbarlayout.setTitle(balance_num + "");
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {//修改状态标志为折叠。
                        // When collapsed, the label and the balance are joined into one title, for
                        // example "<my_balance> : 12.50", and toolbar_title is cleared so the
                        // label does not appear twice.
                        collapsingToolbarlayout.setTitle(getString(R.string.my_balance) + " : " + balance_num);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        toolbar_title.setText("");
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Only a move from collapsed to in-between has to restore the split title;
                        // coming from expanded, the titles are already in that form.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            collapsingToolbarlayout.setTitle(balance_num + "");
                            toolbar_title.setText(getString(R.string.my_balance));
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标志为中间。
                    }
                }
            }

        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_balance;
    }

    @Override
    public void loadData() {
        // Builds three fragments whose LogType arguments are the strings "0", "1" and "2", titled
        // all, income and expense.
        for (int i = 0; i < 3; i++) {

            Me_BalanceFragment balanceFragment = new Me_BalanceFragment();
            Bundle bundle = new Bundle();
            bundle.putString("LogType", "" + i);
            balanceFragment.setArguments(bundle);
            fragment_lists.add(balanceFragment);

            if (i == 0)
                list_title.add("全部");
            if (i == 1)
                list_title.add("收入");
            if (i == 2)
                list_title.add("支出");

            //把每一个fragment都添加进TabLayout中
            tabsLayout.addTab(tabsLayout.newTab().setText(list_title.get(0)));

        }
        tabsLayout.setTabMode(TabLayout.MODE_FIXED);

        fragmentAdapter = new ViewPagerAdapter(fragment_lists, getSupportFragmentManager(), list_title);
        // With three pages and a limit of 2, every page is within reach of the current one, so all
        // three fragments stay alive.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(fragmentAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which replaces the
        // tabs added in the loop above.
        tabsLayout.setupWithViewPager(viewpager);
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first global layout pass and does nothing
                // else.
                viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cash:
                // Both screens get the balance string under the key "Balance": the cash screen
                // through an Intent extra with request code AppConfig.RequestCode_UpdataInfo, and
                // the recharge screen through a Bundle passed to openActivityForResult.
                Intent intent = new Intent(this, Balance_GetCashActivity.class);
                intent.putExtra("Balance", balance_num);
                MyUtil.StartActivityWithAnim(this, intent, AppConfig.RequestCode_UpdataInfo);

                break;
            case R.id.btn_recharge:

                Bundle bundle = new Bundle();
                bundle.putString("Balance", balance_num);
                openActivityForResult(Balance_RechargeActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This check compares resultCode, not requestCode, with AppConfig.RequestCode_UpdataInfo;
        // on a match only the first fragment, the LogType "0" list, reloads. The cast holds
        // because loadData puts only Me_BalanceFragment instances in the list.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            if (fragment_lists != null && fragment_lists.size() > 0) {
                Me_BalanceFragment fragment = (Me_BalanceFragment) fragment_lists.get(0);
                fragment.loadData();
            }
        }

    }


    @Override
    public void setBalance(String balance_num) {
        // The value is stored first so that later offset callbacks use it; the title is updated at
        // once only when the layout has already been bound.
        this.balance_num = balance_num;
        if (collapsingToolbarlayout != null)
            collapsingToolbarlayout.setTitle(this.balance_num);
    }

    /**
     * Posted to the TabLayout's queue so it runs after layout. It reads the private fields
     * mTabStrip and mTextView by reflection and sizes each tab to the width of its text, with
     * equal dp20 margins on both sides. If either field is absent, the exception is printed and
     * the tabs from that point on keep their default size.
     */
    public void initTab(final Context context, final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
                    field.setAccessible(true);
                    LinearLayout mTabsLayout = (LinearLayout) field.get(tabLayout);

                    int dp20 = MyUtil.dip2px(context, 20);
                    for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
                        View tabView = mTabsLayout.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);

                        TextView mTextView = (TextView) textViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);
                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, so getMeasuredWidth gives the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);

                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, text 96 px wide with dp20 coming out at 60 px gives a 96 px
                        // tab that takes up 216 px of the strip.
                        params.width = width;
                        params.leftMargin = dp20;
                        params.rightMargin = dp20;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
