/*
 * Builds a three-tab help centre. Each tab title is paired with a HelpArtcleFragment whose
 * "typeId" argument is its index plus one. One ViewPagerAdapter holds both the fragment list and
 * the title list, and the TabLayout is then linked to the ViewPager so that tabs and pages follow
 * each other.
 */
package com.bradano.dongda.activity.setting;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bradano.common.adapter.ViewPagerAdapter;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseFragment;
import com.bradano.dongda.R;
import com.bradano.dongda.fragment.HelpArtcleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {
    TabLayout tl;
    ViewPager viewPagerHelp;
    private List<BaseFragment> fragment_lists;
    private List<String> list_title;
    private ViewPagerAdapter fragmentAdapter;

    @Override
    public int setLayout() {
        return R.layout.activity_help_center;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.helper_center);
    }

    @Override
    public void init() {
        tl = (TabLayout) findViewById(R.id.tl);
        viewPagerHelp = (ViewPager) findViewById(R.id.viewPager_help);
        loadAagin();
        initParams();
        loadData();
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * For tab index i the fragment gets typeId i+1, so "常见问题" at index 2 receives "3"; the titles
     * and fragments stay in matching order.
     */
    private void initParams() {
        fragment_lists = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add("购物流程");
        list_title.add("支付与配送");
        list_title.add("常见问题");
        for (int i = 0; i < list_title.size(); i++) {
            tl.addTab(tl.newTab().setText(list_title.get(i)));
            Bundle bundle = new Bundle();
            bundle.putString("typeId", "" + (i + 1));
            HelpArtcleFragment helpFragment = new HelpArtcleFragment();
            helpFragment.setArguments(bundle);
            fragment_lists.add(helpFragment);
        }
        // Fixed mode gives each of the three tabs an equal share of the width instead of letting
        // them scroll.
        tl.setTabMode(TabLayout.MODE_FIXED);
        fragmentAdapter = new ViewPagerAdapter(fragment_lists, getSupportFragmentManager(), list_title);
        viewPagerHelp.setAdapter(fragmentAdapter);
        // A limit of 2 keeps two pages on each side of the current one, so all three fragments
        // stay alive across swipes.
        viewPagerHelp.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the pager's adapter, so the tab labels then
        // come from the ViewPagerAdapter's page titles.
        tl.setupWithViewPager(viewPagerHelp);
    }

    @Override
    public void loadData() {

    }
}
