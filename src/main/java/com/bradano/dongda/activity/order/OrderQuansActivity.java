/*
 * Splits a coupon list from the launch bundle into usable and unusable groups and shows each group
 * in an OrderQuansFragment on a two-page ViewPager. init fills both lists through loadData before
 * building the fragments, so each fragment's arguments carry an already-split list. The two tab
 * rows switch pages, and page changes move the underline between the tabs. When a fragment reports
 * a chosen coupon through CallBackValue, the activity returns its id, serial and amount as the
 * result and closes.
 */
package com.bradano.dongda.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.bradano.action.bean.OrderQuansBean;
import com.bradano.common.adapter.ViewPagerAdapter;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.MyLog;
import com.bradano.dongda.R;
import com.bradano.dongda.fragment.OrderQuansFragment;
import com.bradano.dongda.uitls.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderQuansActivity extends BaseActivity implements  OrderQuansFragment.CallBackValue{

    TextView tvCanUser;
    ImageView lineCanUser;
    LinearLayout layoutCanUse;
    TextView tvNotcanUser;
    ImageView lineNotcanUser;
    LinearLayout layoutNotcanUse;
    ViewPager quansPager;
    List<BaseFragment> fragmentList = new ArrayList<>();
    ViewPagerAdapter viewPagerAdapter;
    /**
     * All coupons from the "bonus_list" extra; SendMessageValue checks its size before returning a
     * result.
     */
    List<OrderQuansBean>  AllList=new ArrayList<>();
    /**
     * Usable and unusable coupons, filled by loadData and handed to the fragments as Serializable
     * arguments.
     */
    List<OrderQuansBean>  CanquansBeanList=new ArrayList<>();
    List<OrderQuansBean>  NotCanquansBeanList=new ArrayList<>();
    @Override
    public String setTopTitle() {
        return getString(R.string.Coupon);
    }

    @Override
    public void init() {
        //加载失败
        loadAagin();
        tvCanUser = (TextView) findViewById(R.id.tv_canUser);
        lineCanUser = (ImageView) findViewById(R.id.line_canUser);
        layoutCanUse = (LinearLayout) findViewById(R.id.layout_can_use);
        tvNotcanUser = (TextView) findViewById(R.id.tv_notcan_User);
        lineNotcanUser = (ImageView) findViewById(R.id.line_notcan_user);
        layoutNotcanUse = (LinearLayout) findViewById(R.id.layout_notcan_use);
        quansPager = (ViewPager) findViewById(R.id.quans_pager);
        layoutNotcanUse.setOnClickListener(this);
        layoutCanUse.setOnClickListener(this);
        if (bundle != null){
            // loadData must run before the fragments are built, because their argument bundles are
            // made from the lists it fills.
            loadData();
            // Logs both split lists as JSON.
            MyLog.logResponse("CanquansBeanList :"+new Gson().toJson(CanquansBeanList));
            MyLog.logResponse("NotCanquansBeanList :"+new Gson().toJson(NotCanquansBeanList));
            //第一个 可用优惠券Fragment
            OrderQuansFragment canUseFragment = new OrderQuansFragment();
            Bundle canUseBundle = new Bundle();
            // The "click" value tells the fragment which page it serves: "0" for usable, "1" for
            // unusable.
            canUseBundle.putString("click","0");
            canUseBundle.putSerializable("list", (Serializable) CanquansBeanList);
            canUseFragment.setArguments(canUseBundle);
            //第二个 不可用优惠券Fragment
            OrderQuansFragment notCanUseFragment = new OrderQuansFragment();
            Bundle notCanUseBundle = new Bundle();
            notCanUseBundle.putString("click","1");
            notCanUseBundle.putSerializable("list", (Serializable)NotCanquansBeanList);
            notCanUseFragment.setArguments(notCanUseBundle);
            // The order of adding fixes the page indices (0 usable, 1 unusable), which onClick and
            // onPageSelected both assume.
            fragmentList.add(canUseFragment);
            fragmentList.add(notCanUseFragment);
            viewPagerAdapter = new ViewPagerAdapter(fragmentList, getSupportFragmentManager());
            quansPager.setAdapter(viewPagerAdapter);
            quansPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                  @Override
                  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                  }

                  @Override
                  public void onPageSelected(int position) {
                      // The underlines are swapped only when the other tab's line is not already
                      // invisible. For example, selecting page 0 while the unusable line shows
                      // makes the usable line visible and hides the other; selecting page 0 again
                      // changes nothing.
                      if (position == 0){
                          if (lineNotcanUser.getVisibility() != View.INVISIBLE){
                              lineCanUser.setVisibility(View.VISIBLE);
                              lineNotcanUser.setVisibility(View.INVISIBLE);
                          }
                      }else{
                          if (lineCanUser.getVisibility() != View.INVISIBLE){
                              lineNotcanUser.setVisibility(View.VISIBLE);
                              lineCanUser.setVisibility(View.INVISIBLE);
                          }
                      }
                  }

                  @Override
                  public void onPageScrollStateChanged(int state) {
                  }
              });
        }

    }

    @Override
    public void loadData() {
        // bonus_list must be present in the bundle. A coupon counts as usable only when
        // getCan_use() is exactly 1; every other value, including 0, goes to the unusable list.
        AllList = (List<OrderQuansBean>) bundle.getSerializable("bonus_list");
        if (AllList.size() >0){
            // Each call appends to the split lists without clearing them, so a second call would
            // duplicate entries.
            for (int i = 0; i <AllList.size() ; i++) {
                if (AllList.get(i).getCan_use() == 1){
                    CanquansBeanList.add(AllList.get(i));
                }else {
                    NotCanquansBeanList.add(AllList.get(i));
                }
            }
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_can_use:
                // Tab clicks only change the page; the underline follows through onPageSelected.
                quansPager.setCurrentItem(0);
                break;
            case R.id.layout_notcan_use:
                quansPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_order_quans;
    }
    @Override
    public void SendMessageValue(OrderQuansBean bean) {
        // A result is sent only when the original list had coupons. RequestCode_updataQuans is
        // passed as the result code, so the caller receives it as resultCode along with the bonus
        // id, bonus_sn and type_money extras.
        if (AllList.size()>0){
           Bundle bundle = new Bundle();
           bundle.putString("id",bean.getBonus_id());
           bundle.putString("bonus_sn",bean.getBonus_sn());
           bundle.putString("type_money",bean.getType_money());
           Intent intent = new Intent();
           intent.putExtras(bundle);
            setResult(AppConfig.RequestCode_updataQuans,intent);
            finish();
        }
    }
}
