/*
 * Shows the shop home page: a banner pager, a five-column icon grid, two two-column ad grids, a
 * product floor list and an optional popup, all filled from one Home response. onResume fetches
 * fresh data when connected; otherwise, and whenever the request fails, it rebuilds the screen
 * from the JSON last saved under "HomeJson" in ShareUtil, which every successful load overwrites.
 * initViewData hands each part of the response to its own init helper, and several of those build
 * their adapter once and afterwards only swap its list. Swipe-to-refresh and a broadcast receiver,
 * registered in init and removed in onDestroy, also trigger loadData.
 */
package com.bradano.dongda.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.BannerBean;
import com.bradano.action.bean.Home;
import com.bradano.action.bean.IndexBean;
import com.bradano.action.bean.Product;
import com.bradano.action.impl.IndexActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.SystemHelper;
import com.bradano.common.weiget.autoscrollviewpager.AutoScrollViewPager;
import com.bradano.common.weiget.viewpagerindicator.CirclePageIndicator;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.SearchProductActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.MyMessageActivity;
import com.bradano.dongda.adapter.HomeAdsAdapter;
import com.bradano.dongda.adapter.HomeTypeAdapter;
import com.bradano.dongda.adapter.Home_AutoPagerAdapter;
import com.bradano.dongda.adapter.HomefloorAdapter;
import com.bradano.dongda.uitls.EventBusUtil;
import com.bradano.dongda.uitls.NormalVerGLRVDecoration;
import com.bradano.dongda.weiget.HomePopuWindow;
import com.bradano.httpapi.http.ShareUtil;
import com.bradano.httpapi.http.StringRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {


    ImageView imgHomeLogo;
    LinearLayout commonIvLogo;
    TextView homeSearchTvTitle;
    FrameLayout homeSearchTvLayout;
    RelativeLayout layout_home_message;
    ImageView imgMessage;
    AutoScrollViewPager homeViewpager;
    CirclePageIndicator homeIndicator;
    RelativeLayout bannerLayout;
    RecyclerView typesRecyclerview;
    RecyclerView homeListview;
    RecyclerView rv_goods_ad;
    RecyclerView rv_goods_ad2;
    SwipeRefreshLayout swipeContainer;
    TextView tv_message_num;

    LinearLayout home_layout;

    /**
     * Only the first loadData call shows the loading dialog; later loads from resume, swipe or
     * broadcasts rely on the swipe spinner or show nothing.
     */
    private boolean isFirst = true;


    private HomefloorAdapter homeflooradapter;

    private HomeTypeAdapter homeTypeAdapter;
    private HomeAdsAdapter homeAdsadapter;
    private HomeAdsAdapter homeAdsadapter2;
    private Home_AutoPagerAdapter autoPagerAdapter;

    private IndexActionImpl indexAction;

    /**
     * Created at most once per fragment instance, so the ad3 popup appears only for the first
     * response that carries a non-empty ad code, not on every reload.
     */
    private HomePopuWindow homePopuWindow;
    private IndexBean indexBean;
    private ShareUtil shareUtil;

    /**
     * Inflates fm_home, binds views and click listeners, and wires swipe-to-refresh; no data is
     * requested here, that happens in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_home, container, false);
        __bindViews(view);
        __bindClicks(view);
        initView();
        return view;
    }

    /**
     * Both the search title and the message area go through onViewClicked, which picks the target
     * activity by view id.
     */
    private void __bindClicks(View view) {
        view.findViewById(R.id.home_search_tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        view.findViewById(R.id.layout_home_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    private void __bindViews(View view) {
        imgHomeLogo = (ImageView) view.findViewById(R.id.img_home_logo);
        commonIvLogo = (LinearLayout) view.findViewById(R.id.common_iv_logo);
        homeSearchTvTitle = (TextView) view.findViewById(R.id.home_search_tv_title);
        homeSearchTvLayout = (FrameLayout) view.findViewById(R.id.home_search_tv_layout);
        layout_home_message = (RelativeLayout) view.findViewById(R.id.layout_home_message);
        imgMessage = (ImageView) view.findViewById(R.id.img_message);
        homeViewpager = (AutoScrollViewPager) view.findViewById(R.id.home_viewpager);
        homeIndicator = (CirclePageIndicator) view.findViewById(R.id.home_indicator);
        bannerLayout = (RelativeLayout) view.findViewById(R.id.banner_layout);
        typesRecyclerview = (RecyclerView) view.findViewById(R.id.types_recyclerview);
        homeListview = (RecyclerView) view.findViewById(R.id.home_listview);
        rv_goods_ad = (RecyclerView) view.findViewById(R.id.rv_goods_ad);
        rv_goods_ad2 = (RecyclerView) view.findViewById(R.id.rv_goods_ad2);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        tv_message_num = (TextView) view.findViewById(R.id.tv_message_num);
        home_layout = (LinearLayout) view.findViewById(R.id.home_layout);
    }

    /**
     * init must run before onResume, because onResume uses shareUtil and loadData uses
     * indexAction, both created in init; the logo listener is deliberately empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        imgHomeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no connection and no cached JSON the screen keeps whatever it already shows.
        if (SystemHelper.checkNewWork(getActivity())) {
            loadData();
        } else {
            // This cache is written only by loadData's onSuccess, so it holds the last response
            // that arrived in full.
            String homeJson = shareUtil.GetContent("HomeJson");
            if (!TextUtils.isEmpty(homeJson)) {
                Home bean = StringRequest.getBean(homeJson, new TypeToken<Home>() {
                });
                initViewData(bean);
            }
        }
    }

    @Override
    public void init() {
        // Both objects need the host activity, which is available from onActivityCreated onwards.
        shareUtil = new ShareUtil(getActivity());
        indexAction = new IndexActionImpl(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bradano.hunuoshop");
        intentFilter.addAction("com.bradano.Tohome");
        // "com.bradano.hunuoshop" has no branch of its own in the receiver, so it falls through to a
        // plain reload.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the activity, not the fragment, so it keeps firing until
        // onDestroy unregisters it.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * The first call builds a two-column grid with a 10dp gray spacer decoration; later calls only
     * hand the new list to the existing adapter, so the decoration is never added twice.
     */
    private void initGoodsAds(List<BannerBean> datas) {
        if (homeAdsadapter == null) {
            homeAdsadapter = new HomeAdsAdapter(getActivity(), R.layout.item_homes_ads, datas);
            rv_goods_ad.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rv_goods_ad.addItemDecoration(
                    new NormalVerGLRVDecoration(MyUtil.dip2px(getActivity(), 10),
                            new ColorDrawable(getResources().getColor(R.color.Bg_gray))));
            rv_goods_ad.setAdapter(homeAdsadapter);
            rv_goods_ad.setNestedScrollingEnabled(false);

        } else {
            homeAdsadapter.updatalist(datas);
        }
    }

    /**
     * Same build-once, then update pattern as initGoodsAds, for the second ad block.
     */
    private void initGoodsAds2(List<BannerBean> datas) {
        if (homeAdsadapter2 == null) {
            homeAdsadapter2 = new HomeAdsAdapter(getActivity(), R.layout.item_homes_ads, datas);
            rv_goods_ad2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rv_goods_ad2.addItemDecoration(
                    new NormalVerGLRVDecoration(MyUtil.dip2px(getActivity(), 10),
                            new ColorDrawable(getResources().getColor(R.color.Bg_gray))));
            rv_goods_ad2.setAdapter(homeAdsadapter2);
            rv_goods_ad2.setNestedScrollingEnabled(false);

        } else {
            homeAdsadapter2.updatalist(datas);
        }
    }

    /**
     * Unlike the other sections, this builds a new adapter on every call, replacing the previous
     * one and its items.
     */
    private void initGoodsLists(List<Product> mData) {
        homeflooradapter = new HomefloorAdapter(getActivity(), R.layout.item_home_floors, mData);
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // Returning false means this list never scrolls by itself; vertical scrolling is
                // left to its parent.
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        homeListview.setLayoutManager(manager);
        homeListview.setAdapter(homeflooradapter);
    }

    /**
     * Icons are laid out five per row; on a reload only the icon list is swapped into the existing
     * adapter.
     */
    private void initTypes(Home.DataBean.HeadBean mData) {
        List<Home.DataBean.HeadBean.IconBean> iconBeans = mData.getIcon();
        if (homeTypeAdapter == null) {
            homeTypeAdapter = new HomeTypeAdapter(getActivity(), R.layout.item_home_type, iconBeans);
            typesRecyclerview.setAdapter(homeTypeAdapter);
            // 设置布局管理器
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
            typesRecyclerview.setLayoutManager(manager);
            typesRecyclerview.setNestedScrollingEnabled(false);
        } else {
            homeTypeAdapter.updatalist(iconBeans);
        }

    }

    private void initView() {

        // A swipe runs the same loadData as resume; both loadData callbacks turn the spinner off
        // again.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
    }

    /**
     * Requests the home data, tagged with this fragment's simple class name. On success it closes
     * the dialog, stops the spinner, caches the response as JSON and renders it; any exception
     * while rendering is caught and printed, so a malformed response can leave the screen partly
     * updated. On failure it stops the spinner and renders from the cache if one exists.
     */
    @Override
    public void loadData() {
        if (isFirst) {
            isFirst = false;
            onDialogStart();
        }
        indexAction.getHome(BaseApplication.user_id, this.getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    onDialogEnd();
                    if (swipeContainer != null) {
                        swipeContainer.setRefreshing(false);
                    }
                    Home bean = (Home) data;
                    // Saving happens before rendering, so the cache is updated even when
                    // initViewData throws.
                    shareUtil.SetContent("HomeJson", new Gson().toJson(bean));
                    initViewData(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String backInfo) {
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }
                // Same cached JSON that onResume uses offline, so a failed request still shows the
                // last good page.
                String homeJson = shareUtil.GetContent("HomeJson");
                if (!TextUtils.isEmpty(homeJson)) {
                    Home bean = StringRequest.getBean(homeJson, new TypeToken<Home>() {
                    });
                    initViewData(bean);
                }
                onDialogEnd();
            }
        });
    }

    /**
     * Fills the sections in page order: banner and icon grid from the head bean, then ad1,
     * products, ad2, and finally the popup from ad3. Only the first ad3 entry is used.
     */
    private void initViewData(Home homes) {
        Home.DataBean.HeadBean headBean = homes.getData().getHead();
        initBanner(headBean);
        initTypes(headBean);
        initGoodsAds(homes.getData().getAd1());
        initGoodsLists(homes.getData().getProduct());
        initGoodsAds2(homes.getData().getAd2());
        List<BannerBean> ad3 = homes.getData().getAd3();
        // Example: an ad3 list whose first entry has an empty ad_code shows nothing. One whose
        // first entry has a non-empty code shows the popup centered on home_layout, but only if no
        // popup has been created before.
        if (ad3.size() > 0) {
            if (!(ad3.get(0).getAd_code()).equals("")) {
                if (homePopuWindow == null) {
                    homePopuWindow = new HomePopuWindow(getActivity(), ad3.get(0));
                    homePopuWindow.showAtLocation(home_layout, Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //绑定banner图片
    private void initBanner(Home.DataBean.HeadBean headBean) {
        // The indicator is bound to the pager only once, when the first adapter is created; later
        // adapters are set on that same pager.
        List<Home.DataBean.HeadBean.BannerBean> banner = headBean.getBanner();
        // An empty banner list leaves the pager as it is. A reload gets a new adapter over the new
        // list; auto-scroll is configured only when the first adapter is created.
        if (banner.size() > 0) {
            if (autoPagerAdapter == null) {
                autoPagerAdapter = new Home_AutoPagerAdapter(getActivity(), banner, 2);
                homeViewpager.setAdapter(autoPagerAdapter);
                homeIndicator.setViewPager(homeViewpager);
                // 设置自动播放的间隔时间
                homeViewpager.setInterval(5000);
                // 开启自动播放
                homeViewpager.startAutoScroll();
                // 设置是否循环到第一条继续播放
                homeViewpager.setCycle(true);
            } else {
                autoPagerAdapter = new Home_AutoPagerAdapter(getActivity(), banner, 2);
                homeViewpager.setAdapter(autoPagerAdapter);
            }
        }
    }


    /**
     * "com.bradano.Tohome" asks the host to switch to page "0", which requires the host to be
     * MainActivity. A connectivity change reloads only while the app is in the foreground. Any
     * other registered action reloads unconditionally.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions this receiver can get are exactly those added to the filter in init.
            String action = intent.getAction();
            if (action.equals("com.bradano.Tohome")) {
                ((MainActivity) getActivity()).cutoverPage("0");
            } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Connectivity broadcasts can arrive while the app is in the background, so
                // reloads are skipped until the app is in front.
                boolean appInForeground = ActivityManager.getInstance().appInForeground();
                if (appInForeground) {
                    loadData();
                }
            } else {
                loadData();
            }
        }
    };


    /**
     * Search opens SearchProductActivity directly. Messages need a login: a logged-in user goes
     * straight to MyMessageActivity, otherwise LoginActivity opens with a callback that opens
     * MyMessageActivity after login succeeds.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.home_search_tv_title:
                // 搜索
                intent = new Intent();
                intent.setClass(getActivity(), SearchProductActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_home_message:
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MyMessageActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), MyMessageActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Unregisters the receiver registered in init, so broadcasts stop calling loadData on a
     * destroyed fragment; the EventBus unregister runs only when its guard passes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        if (EventBus.getDefault().isRegistered(true)) {
            EventBusUtil.unregister(HomeFragment.this);
        }

    }
}
