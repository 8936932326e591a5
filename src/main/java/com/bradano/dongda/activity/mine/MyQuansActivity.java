/*
 * Hosts a two-page coupon list: a ViewPager holds two Me_QuansFragment instances that differ only
 * in their "is_used" argument, "1" or "2". Tapping one of the two header layouts moves the pager
 * to page 0 or page 1. Selecting a page can swap which of the two underline images is visible. The
 * screen's title and layout come from the setTopTitle and setLayout overrides, and loadData has an
 * empty body, so this class fetches nothing itself.
 */
package com.bradano.dongda.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradano.common.adapter.ViewPagerAdapter;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseFragment;
import com.bradano.dongda.R;
import com.bradano.dongda.fragment.Me_QuansFragment;

import java.util.ArrayList;
import java.util.List;

public class MyQuansActivity extends BaseActivity implements View.OnClickListener {
    TextView tvNeverUser;
    ImageView lineNeverUser;
    LinearLayout layoutNeverUse;
    TextView tvIsUser;
    ImageView lineIsUser;
    LinearLayout layoutIsUse;
    ViewPager quansPager;

    ViewPagerAdapter viewPagerAdapter;
    List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public String setTopTitle() {
        return getString(R.string.my_quans);
    }

    @Override
    public void init() {
        loadAagin();
        tvNeverUser = findViewById(R.id.tv_neverUser);
        lineNeverUser = findViewById(R.id.line_neverUser);
        layoutNeverUse = findViewById(R.id.layout_never_use);
        tvIsUser = findViewById(R.id.tv_is_User);
        lineIsUser = findViewById(R.id.line_is_user);
        layoutIsUse = findViewById(R.id.layout_is_use);
        quansPager = findViewById(R.id.quans_pager);

        layoutNeverUse.setOnClickListener(this);
        layoutIsUse.setOnClickListener(this);

        Me_QuansFragment fragment_is_use = new Me_QuansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("is_used", "1");
        fragment_is_use.setArguments(bundle);

        Me_QuansFragment fragment_never_use = new Me_QuansFragment();
        Bundle neverUseBundle = new Bundle();
        neverUseBundle.putString("is_used", "2");
        fragment_never_use.setArguments(neverUseBundle);
        // Page order follows these add calls: index 0 is the fragment with is_used "1" and index 1
        // is the one with "2". init appends to the list, so running it again would add two more
        // pages.
        fragmentList.add(fragment_is_use);
        fragmentList.add(fragment_never_use);

        viewPagerAdapter = new ViewPagerAdapter(fragmentList, getSupportFragmentManager());
        quansPager.setAdapter(viewPagerAdapter);
        quansPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch changes visibility only when the line it would hide is not already
                // INVISIBLE, so reselecting the same side does nothing. Example: with lineIsUser
                // visible, selecting page 0 shows lineNeverUser and hides lineIsUser; selecting
                // page 0 again finds lineIsUser INVISIBLE and leaves both lines alone.
                if (position == 0) {
                    if (lineIsUser.getVisibility() != View.INVISIBLE) {
                        lineNeverUser.setVisibility(View.VISIBLE);
                        lineIsUser.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (lineNeverUser.getVisibility() != View.INVISIBLE) {
                        lineIsUser.setVisibility(View.VISIBLE);
                        lineNeverUser.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_quans;
    }

    @Override
    public void onClick(View view) {
        // setCurrentItem to a different page fires onPageSelected above, and the underline switch
        // happens there; this handler itself only changes the page.
        switch (view.getId()) {
            case R.id.layout_never_use://我未使用的
                quansPager.setCurrentItem(0);
                break;
            case R.id.layout_is_use://我已使用的
                quansPager.setCurrentItem(1);
                break;
        }
    }
}
