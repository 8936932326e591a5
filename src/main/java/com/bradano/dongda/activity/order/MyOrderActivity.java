/*
 * Shows the user's orders as five tabs, each a MyOrderFragment tied to one server order status,
 * inside a ViewPager linked to a TabLayout. init reads the starting tab, builds the fragments,
 * then the pager, and then registers a receiver. The fragments list must exist before the pager or
 * the receiver uses it. Every fetch goes through loadOrderList, which asks for one ten-order page
 * of a fragment's status and hands the result back to that fragment. TagPage tracks the tab on
 * screen, so a BROADCAST_ACTION broadcast reloads only that tab, from page one.
 */
package com.bradano.dongda.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.OrderListBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.adapter.ViewPagerAdapter;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.FragmentTabTextUtils;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements FragmentTabTextUtils.OnRadioBtnCheckedChangedListener {
    //我的订单
    TabLayout tabsLayout;
    ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private MyOrderFragment orders_all, orders_fukuan, orders_fahuo, orders_shouhuo, orders_yiwancheng;
    private List<String> list_title=new ArrayList<>();
    private ArrayList<BaseFragment> FragmentsLists;
    private OrderActionImpl orderAction;
    private boolean isFirst = true;
    private OrderListBean[] orderListJsons;
    /**
     * Index into FragmentsLists of the tab on screen. It is set from the launch intent or bundle,
     * and then by each page selection.
     */
    private int TagPage = 0;

    @Override
    public String setTopTitle() {
        return getString(R.string.my_orders);
    }

    @Override
    public void loadData() {
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_order;
}

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public void init() {
        orderAction = new OrderActionImpl(this);
        tabsLayout = (TabLayout) findViewById(R.id.tablayout_order);
        viewPager = (ViewPager) findViewById(R.id.viewpager_order_list);
        // The int extra is read first, and a non-empty "TagPage" string in the bundle overrides
        // it; "3" opens the fourth tab. The value must be 0 to 4 to match a fragment.
        TagPage = getIntent().getIntExtra("TagPage", 0);
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("TagPage"))) {
            TagPage = Integer.parseInt(bundle.getString("TagPage"));
        }
        loadAagin();
        // initFragment has to run before initViewPage, which hands FragmentsLists to the adapter,
        // and before any broadcast can index into that list.
        initFragment();
        initViewPage();
        startBroadcast();
    }
    private UpdataListBroadcastRevice mBroadcastReceiver;
    public static final String BROADCAST_ACTION = "com.bradano.order_list.updata";

    private void startBroadcast() {
        mBroadcastReceiver = new UpdataListBroadcastRevice();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        // The receiver is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the activity.
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private class UpdataListBroadcastRevice extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only the tab currently shown, from its first page, replacing its list.
            MyOrderFragment orderFragment = (MyOrderFragment) FragmentsLists.get(TagPage);
            // Going back to page 1 with isloadMore false makes loadListData clear the list and
            // take the new page count, instead of appending.
            orderFragment.setPage(1);
            loadOrderList(false, orderFragment);
        }
    }

    private void initViewPage() {
        // Each pass adds exactly one title, so list_title.get(i) is the title just added and tab i
        // lines up with fragment i.
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                String title = getString(R.string.All);
                list_title.add(title);
            }
            if (i == 1) {
                String title = getString(R.string.duifukuan);
                list_title.add(title);
            }
            if (i == 2) {
                String title = getString(R.string.daifahuo);
                list_title.add(title);
            }
            if (i == 3) {
                String title = getString(R.string.daishouhuo);
                list_title.add(title);
            }
            if (i == 4) {
                String title = getString(R.string.yiwancheng);
                list_title.add(title);
            }
            tabsLayout.addTab(tabsLayout.newTab().setText(list_title.get(i)));
        }
        //设置Tab模式
        tabsLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPagerAdapter = new ViewPagerAdapter(FragmentsLists, getSupportFragmentManager(), list_title);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 5 keeps all five fragments alive, so a tab keeps its loaded list and is not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(5);    //viewPager加载
        tabsLayout.setupWithViewPager(viewPager);    //将TabLayout和ViewPager关联起来
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TagPage = position;
                MyOrderFragment orderFragment = (MyOrderFragment) FragmentsLists.get(position);
                // A tab fetches on selection only if it has never had a full load; later updates
                // come from pull-to-refresh, load-more or the broadcast.
                if (orderFragment.isFirst()) {
                    loadOrderList(false, orderFragment);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The all-orders tab is loaded directly here. When TagPage names another tab,
        // setCurrentItem changes the page, and onPageSelected loads that tab on its first visit.
        onDialogStart();
        loadOrderList(false, orders_all);
        viewPager.setCurrentItem(TagPage);
    }

    /**
     * 初始化Fragment
     */
    public void initFragment() {
        orders_all = new MyOrderFragment();
        // The status codes per tab, in order, are 0, 1, 3, 4 and 5; no tab uses 2.
        orders_all.setStatus(0);
        orders_fukuan = new MyOrderFragment();
        orders_fukuan.setStatus(1);
        orders_fahuo = new MyOrderFragment();
        orders_fahuo.setStatus(3);
        orders_shouhuo = new MyOrderFragment();
        orders_shouhuo.setStatus(4);
        orders_yiwancheng = new MyOrderFragment();
        orders_yiwancheng.setStatus(5);
        FragmentsLists = new ArrayList<>();
        FragmentsLists.add(orders_all);
        FragmentsLists.add(orders_fukuan);
        FragmentsLists.add(orders_fahuo);
        FragmentsLists.add(orders_shouhuo);
        FragmentsLists.add(orders_yiwancheng);
        orderListJsons = new OrderListBean[FragmentsLists.size()];
    }


    @Override
    public void onCheckedChanged(int checkId) {

    }

    @Override
    public void onPagerSelect(int position) {

    }

    /**
     * 加载订单列表
     */
    public void loadOrderList(final boolean isloadMore, final MyOrderFragment orderFragment) {
        // Page number, page size and status are sent as strings. A fragment on page 2 with status
        // 3 asks for ("2", "10", "3").
        orderAction.getUserOrder(BaseApplication.user_id, orderFragment.getPage() + "", "10", orderFragment.getStatus() + "", new ActionCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                try {
                    OrderListBean orderListBean = (OrderListBean) o;
                    // loadListData decides whether to append or replace. Any exception while
                    // handling the result is caught and printed here, so it does not leave the
                    // callback.
                    orderFragment.loadListData(isloadMore, orderListBean);
                    onDialogEnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                onDialogEnd();
                ToastUtil.showToast(MyOrderActivity.this, message);
                // A failed load-more gives its page back, and the pull indicator is ended either way.
                if (isloadMore) {
                    orderFragment.setPage(orderFragment.getPage() - 1);
                }
                if (orderFragment.pullToRefreshLayout != null) {
                    orderFragment.pullToRefreshLayout.finishRefresh();
                    orderFragment.pullToRefreshLayout.finishLoadMore();
                }
            }
        });
    }
}
