/*
 * Shows one product's detail page. It reads goods_id from the launching intent, then fetches
 * product info, a page of comments and the cart count through GoodsActionImpl, and fills the
 * gallery, price, promotion and limit rows, an HTML description and a two-item comment preview. A
 * right-side drawer holds the full comment list, with four rating tabs and pull-to-refresh paging;
 * the tab is kept in currentCommentType, the append-or-replace choice in isLoadMore, and the page
 * number in the PullToRefreshRecyclerView. The popups receive handler, whose message 9001 is
 * turned into submit_product, which posts the choice and either opens OrderConfirmActivity or
 * raises the cart badge.
 */
package com.bradano.dongda.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.GoodsCommentBean;
import com.bradano.action.bean.GoodsInfoBean;
import com.bradano.action.bean.SubmitProductBean;
import com.bradano.action.bean.SubmitProductBean_POST;
import com.bradano.action.impl.GoodsActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.NoTitleBaseActivity;
import com.bradano.common.utils.AnimalsUtil;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.common.weiget.PullToRefreshListener;
import com.bradano.common.weiget.PullToRefreshRecyclerView;
import com.bradano.dongda.MainActivity;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.order.OrderConfirmActivity;
import com.bradano.dongda.adapter.GoodDetailPagerAdapter;
import com.bradano.dongda.adapter.GoodsCommentAdapter;
import com.bradano.dongda.weiget.GoodsParameterPopuWindow;
import com.bradano.dongda.weiget.ObservableScrollView;
import com.bradano.dongda.weiget.SharePopuWindow;
import com.bradano.dongda.weiget.ShopPopWindow;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;
import com.bradano.httpapi.http.RequestBean;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//商品详情页
public class GoodsDetailActivity extends NoTitleBaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {

    ViewPager viewpager_goods_img;
    RelativeLayout imageView;
    TextView tv_pager_index;
    TextView tv_pager_size;
    TextView tvGoodsName;
    TextView tvGoodsPrice;
    TextView tvMarketPrice;
    TextView tvExpressPrice;
    TextView tvGoodsComments;
    TextView tvGoodsSales;

    TextView tv_activity_time;
    TextView tv_limit_buy;
    ConstraintLayout cl_attribute;
    TextView tv_cheap;
    TextView tv_cheap_info;
    ConstraintLayout cl_cheap;
    TextView tv_choos_goods_parameter;
    TextView tv_choos_group;
    TextView tvCommentCount;
    RecyclerView rvProductPageComment;
    ConstraintLayout layoutFloor;
    // title
    ConstraintLayout layout_srcoll_title;
    LinearLayout layout_srcoll_back;
    LinearLayout layout_srcoll_share;
    // tab_back
    ImageView img_home_icon;
    TextView tvHome;
    ImageView imgCollectIcon;
    TextView tvCollect;
    ImageView imgCartIcon;
    TextView tvCart;
    TextView tvBuyNow;
    TextView tvAddCart;
    TextView tv_ShopCartNum;

    WebView webView;
    WebViewUtil webViewUtil;
    LinearLayout mParentLayout;
    ScrollView scrollView;
    /**
     * Starts at 75 but is overwritten in initWebView with MyUtil.dip2px(this, 75); onScrollChanged
     * below does not read it.
     */
    private int scrollHeight = 75;


    View statusBar;
    //drawerlayout
    Toolbar commentToolbar;
    TabLayout tablayoutComment;
    PullToRefreshRecyclerView rvComments;
    LinearLayout idDrawer;
    DrawerLayout drawer_layout;
    private GoodsActionImpl goodsAction;
    /**
     * Null until loadProductInfo succeeds; every click path that needs product data checks it
     * first and does nothing while it is null.
     */
    GoodsInfoBean goodsInfoBean;
    private GoodDetailPagerAdapter goodDetailPagerAdapter;
    private GoodsCommentAdapter productPageCommentAdapter;//商品页
    private GoodsCommentAdapter drawerlayoutCommentAdapter;//侧边栏
    /**
     * Stays null when the intent has no extras, and is "" when extras exist without the key; every
     * request in this class sends it as is.
     */
    private String goods_id;
    /**
     * Cart count as text, kept so an add-to-cart success can add its quantity to it;
     * getShopCartnum overwrites it with the server value.
     */
    private String Current_CarNum = "0";
    /**
     * Decides in fillCommentList whether a response is appended to the drawer list (true, after a
     * next-page request) or replaces it (false, after a refresh or tab change).
     */
    private boolean isLoadMore = false;
    /**
     * Set to "1" in fillViews when a timed discount or a promotion exists, otherwise left null;
     * passed unchanged to OrderConfirmActivity under "show".
     */
    private String show;


    /**
     * Index of the selected rating tab, 0 to 3, sent as the type argument of the comment request.
     */
    private int currentCommentType = 0;

    /**
     * Widens the zone from which the left drawer can be dragged open. It reads DrawerLayout's
     * private mLeftDragger ViewDragHelper by reflection, then that helper's private mEdgeSize, and
     * writes back the larger of the old size and screen width times the fraction. Example: a 1080
     * px wide screen with 0.5 gives 540, so an edge size of 40 becomes 540; the size never
     * shrinks. Any exception, such as a field not existing, is printed and leaves the drawer
     * unchanged.
     */
    public static void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        // Returns silently rather than failing when either argument is missing.
        if (activity == null || drawerLayout == null) return;
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);

            // 设置新的边缘大小
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Math.max keeps the helper's own edge size when the computed share of the screen
            // would be smaller.
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displayMetrics.widthPixels * displayWidthPercentage)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        viewpager_goods_img = findViewById(R.id.viewpager_goods_img);
        imageView = findViewById(R.id.layout_imageView);
        tv_pager_index = findViewById(R.id.tv_pager_index);
        tv_pager_size = findViewById(R.id.tv_pager_size);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsPrice = findViewById(R.id.tv_goods_price);
        tvMarketPrice = findViewById(R.id.tv_market_price);
        tvExpressPrice = findViewById(R.id.tv_express_price);
        tvGoodsComments = findViewById(R.id.tv_goods_comments);
        tvGoodsSales = findViewById(R.id.tv_goods_sales);
        tv_activity_time = findViewById(R.id.tv_activity_time);
        tv_limit_buy = findViewById(R.id.tv_limit_buy);
        cl_attribute = findViewById(R.id.cl_attribute);
        tv_cheap = findViewById(R.id.tv_cheap);
        tv_cheap_info = findViewById(R.id.tv_cheap_info);
        cl_cheap = findViewById(R.id.cl_cheap);
        tv_choos_goods_parameter = findViewById(R.id.tv_choos_goods_parameter);
        tv_choos_group = findViewById(R.id.tv_choos_group);
        tvCommentCount = findViewById(R.id.tv_comments_count);
        rvProductPageComment = findViewById(R.id.rv_product_page_comment);
        layoutFloor = findViewById(R.id.layout_floor);
        webView = findViewById(R.id.goods_webview);
        mParentLayout = findViewById(R.id.mParentLayout);
        scrollView = findViewById(R.id.scrollView);
        layout_srcoll_title = findViewById(R.id.layout_srcoll_title);
        layout_srcoll_back = findViewById(R.id.layout_srcoll_back);
        layout_srcoll_share = findViewById(R.id.layout_srcoll_share);

        img_home_icon = findViewById(R.id.img_home_icon);
        tvHome = findViewById(R.id.tv_home);
        imgCollectIcon = findViewById(R.id.img_collect_icon);
        tvCollect = findViewById(R.id.tv_collect);
        imgCartIcon = findViewById(R.id.img_cart_icon);
        tvCart = findViewById(R.id.tv_cart);
        tvBuyNow = findViewById(R.id.tv_buy_now);
        tvAddCart = findViewById(R.id.tv_add_cart);
        tv_ShopCartNum = findViewById(R.id.tv_shopCartNum);
        statusBar = findViewById(R.id.status_bar);


        //drawerlayout
        commentToolbar = findViewById(R.id.comment_toolbar);
        tablayoutComment = findViewById(R.id.tablayout_comment);
        rvComments = findViewById(R.id.rv_comments);
        idDrawer = findViewById(R.id.id_drawer);
        drawer_layout = findViewById(R.id.drawer_layout);


        viewpager_goods_img.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tv_pager_index.setOnClickListener(this);
        tv_pager_size.setOnClickListener(this);
        tvGoodsName.setOnClickListener(this);
        tvGoodsPrice.setOnClickListener(this);
        tvMarketPrice.setOnClickListener(this);
        tvExpressPrice.setOnClickListener(this);
        tvGoodsComments.setOnClickListener(this);
        tvGoodsSales.setOnClickListener(this);
        tv_activity_time.setOnClickListener(this);
        tv_limit_buy.setOnClickListener(this);
        cl_attribute.setOnClickListener(this);
        tv_cheap.setOnClickListener(this);
        tv_cheap_info.setOnClickListener(this);
        cl_cheap.setOnClickListener(this);
        tv_choos_goods_parameter.setOnClickListener(this);
        tv_choos_group.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        rvProductPageComment.setOnClickListener(this);
        layoutFloor.setOnClickListener(this);
        webView = findViewById(R.id.goods_webview);
        mParentLayout = findViewById(R.id.mParentLayout);
        scrollView = findViewById(R.id.scrollView);
        layout_srcoll_title.setOnClickListener(this);
        layout_srcoll_back.setOnClickListener(this);
        layout_srcoll_share.setOnClickListener(this);
        img_home_icon.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        imgCollectIcon.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        imgCartIcon.setOnClickListener(this);
        tvCart.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
        tvAddCart.setOnClickListener(this);
        tv_ShopCartNum.setOnClickListener(this);
        statusBar.setOnClickListener(this);


        //drawerlayout
        commentToolbar.setOnClickListener(this);
        tablayoutComment.setOnClickListener(this);
        rvComments.setOnClickListener(this);
        idDrawer.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the share button's space in the title bar while hiding
        // it.
        layout_srcoll_share.setVisibility(View.INVISIBLE);

        // Must run before loadData, because it creates goodsAction and reads goods_id, both of
        // which the requests use.
        initData();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the content is laid out behind the status bar, with stable
            // insets.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Lets a drag from anywhere in the left half of the screen act on the left drawer.
        setDrawerLeftEdgeSize(this, drawer_layout, 0.5f);
        initCommentView();
        initWebView("");
        initBanner("");

        loadData();
    }

    private void initData() {
        // The action object is bound to this activity and is used for every request on the page.
        goodsAction = new GoodsActionImpl(this);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            goods_id = b.getString("goods_id", "");
        }
    }

    //商品评论侧边栏
    private void initCommentView() {
        // The comment drawer is stretched to the full screen width from
        // BaseApplication.screenWidth, so when open it covers the whole page.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) idDrawer.getLayoutParams();
        layoutParams.width = BaseApplication.screenWidth;

        idDrawer.setLayoutParams(layoutParams);
        // The tabs start with a count of 0 and are relabelled from the server counts in
        // fillCommentList. Their positions 0 to 3 become currentCommentType.
        tablayoutComment.addTab(tablayoutComment.newTab().setText("全部\n0"));
        tablayoutComment.addTab(tablayoutComment.newTab().setText("好评\n0"));
        tablayoutComment.addTab(tablayoutComment.newTab().setText("中评\n0"));
        tablayoutComment.addTab(tablayoutComment.newTab().setText("差评\n0"));
        tablayoutComment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching rating resets paging to the first page and replaces the list, so
                // comments of two ratings are never mixed.
                currentCommentType = tab.getPosition();
                rvComments.turnFirstPage();
                isLoadMore = false;
                loadCommentList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        commentToolbar.setTitle(getString(R.string.goods_comment));
        commentToolbar.setTitleTextColor(Color.BLACK);
        commentToolbar.setNavigationIcon(R.drawable.back_icon_black_35dp);
        commentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawers();
            }
        });
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_line), getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));
        rvComments.setPullRefreshEnabled(true);
        rvComments.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh restarts at the first page of the current rating and replaces
                // the list.
                rvComments.turnFirstPage();
                isLoadMore = false;
                loadCommentList();
            }

            @Override
            public void onLoadMore() {
                // turnNextPage decides whether another page may be requested; only when it returns
                // true is isLoadMore set and a request sent.
                boolean b = rvComments.turnNextPage();
                if (b) {
                    isLoadMore = true;
                    loadCommentList();
                }
            }
        });

        // Both comment adapters start with no data and are filled by fillCommentList.
        drawerlayoutCommentAdapter = new GoodsCommentAdapter(this, R.layout.item_comment, null);
        rvComments.setAdapter(drawerlayoutCommentAdapter);


        //商品页评论
        rvProductPageComment.setNestedScrollingEnabled(false);
        rvProductPageComment.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_line), new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));
        productPageCommentAdapter = new GoodsCommentAdapter(this, R.layout.item_comment, null);
        rvProductPageComment.setAdapter(productPageCommentAdapter);

    }

    //轮播图
    private void initBanner(String baseBannerUrl) {
        // Keeps the "current / total" counter in step with the gallery.
        viewpager_goods_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions are zero-based, so position 0 shows "1" and position 2 shows "3".
                tv_pager_index.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //webView 配置
    private void initWebView(String url) {
        // Configures the layout's goods_webview through WebViewUtil; the description itself is
        // shown in a separate WebView built in fillViews.
        webViewUtil = new WebViewUtil(this, webView);
        webViewUtil.setWebView();

        scrollHeight = MyUtil.dip2px(this, 75);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_attribute:
                // The attribute row opens the same add-to-cart popup as the add-cart button, with
                // type "0".
                chooseProductProperties(view, "0");
                break;
            case R.id.img_cart_icon:
            case R.id.tv_cart:
                // The cart screen is opened only for a logged-in user; otherwise a toast asks for
                // login.
                if (LoginUtil.isLogin(this)) {
                    openActivity(ShopCartActivity.class);
                } else {
                    showToast(getString(R.string.please_login));
                }
                break;
            case R.id.tv_add_cart:
                //加入购物车
                chooseProductProperties(view, "0");
                break;
            case R.id.tv_buy_now:
                //立即购买
                chooseProductProperties(view, "1");
                break;
            case R.id.tv_choos_goods_parameter:
                // The window is dimmed to half opacity behind the parameter popup and restored to
                // full opacity in its dismiss listener.
                WindowManager.LayoutParams parameterAttributes = getWindow().getAttributes();
                parameterAttributes.alpha = 0.5f;
                getWindow().setAttributes(parameterAttributes);
                GoodsParameterPopuWindow goodsParameterPopuWindow = new GoodsParameterPopuWindow(this, handler);
                if (goodsInfoBean != null) {
                    goodsParameterPopuWindow.setDatas(goodsInfoBean.getData().getProperties_pro());
                    goodsParameterPopuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                goodsParameterPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getWindow().setAttributes(attributes);
                    }
                });
                break;
            case R.id.tv_choos_group:
                if (LoginUtil.isLogin(this)) {
                    Bundle bundle = new Bundle();
                    if (goodsInfoBean != null) {
                        // Package goods are passed to ChooseGroupAct as JSON under "packageInfo";
                        // before product info has loaded the click opens nothing.
                        bundle.putString("packageInfo", new Gson().toJson(goodsInfoBean.getData().getPackage_goods()));
                        openActivity(ChooseGroupAct.class, bundle);
                    }
                } else {
                    showToast(getString(R.string.please_login));
                }
                break;
            case R.id.tv_comments_count:
                try {
                    // Opens the comment drawer from the end edge with animation; any exception,
                    // such as no drawer at that edge, is printed and ignored.
                    drawer_layout.openDrawer(Gravity.END, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.img_collect_icon:
            case R.id.tv_collect:
                // The icon's tag holds the collected state, 0 or 1, set by fillViews. If no tag
                // has been set, the cast throws, status stays 0 and the click is treated as
                // collecting.
                int status = 0;
                try {
                    status = (int) imgCollectIcon.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (LoginUtil.isLogin(this)) {
                    // The icon flips at once, before the request returns; the same addCollect call
                    // is sent for both collecting and uncollecting.
                    if (status == 1) {
                        imgCollectIcon.setTag(0);
                        imgCollectIcon.setImageResource(R.mipmap.goods_collect_icon);
                    } else {
                        imgCollectIcon.setTag(1);
                        imgCollectIcon.setImageResource(R.mipmap.goods_collect_icon2);
                        AnimalsUtil.setScalse(imgCollectIcon);
                    }

                    // 收藏、取消收藏
                    goodsAction.addCollect(BaseApplication.user_id, goods_id).setiRequestListener(new RequestBean.IRequestListener() {
                        @Override
                        public void onSuccess(String response, Object o) {
                            // On success a broadcast with this action string is sent; errors and
                            // failures are ignored, so the icon keeps its new state.
                            Intent fhIntent = new Intent();
                            fhIntent.setAction("com.bradano.hunuoshop");
                            sendBroadcast(fhIntent);
                        }

                        @Override
                        public void onError(String response) {

                        }

                        @Override
                        public void onFailure(int errorCode, String exception) {

                        }
                    });
                } else {
                    showToast(getString(R.string.please_login));
                }
                break;
            case R.id.layout_srcoll_back:
                finish();
                break;
            case R.id.layout_srcoll_share:
                WindowManager.LayoutParams shareAttributes = getWindow().getAttributes();
                shareAttributes.alpha = 0.5f;
                getWindow().setAttributes(shareAttributes);
                SharePopuWindow sharePopuWindow = new SharePopuWindow(this, handler);
                sharePopuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                sharePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getWindow().setAttributes(attributes);
                    }
                });
                break;
            case R.id.img_home_icon:
            case R.id.tv_home:
                // Brings MainActivity to the top through ActivityManager rather than starting a
                // new activity here.
                ActivityManager.getInstance().pushActivityTop(MainActivity.class);
                break;

        }
    }

    //type 0加入购物车，1立即购买
    private void chooseProductProperties(View view, String type) {
        if (goodsInfoBean != null) {
            WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
            windowAttributes.alpha = 0.5f;
            getWindow().setAttributes(windowAttributes);
            GoodsBean goodsBean = new GoodsBean();
            goodsBean.setGoods_number(goodsInfoBean.getData().getGoods_number());
            goodsBean.setGoods_name(goodsInfoBean.getData().getGoods_name());
            goodsBean.setGoods_id(goodsInfoBean.getData().getGoods_id());
            goodsBean.setProperties(goodsInfoBean.getData().getProperties());

            ShopPopWindow shopPopWindow = new ShopPopWindow(this, handler, goodsBean, type);
            shopPopWindow.setShopPop_goodNums(goodsBean.getGoods_number());
            shopPopWindow.setShopPop_img("https://www.shop.example/" + goodsInfoBean.getData().getGoods_img());
            shopPopWindow.setShopPop_price("¥" + goodsInfoBean.getData().getShop_price());
            shopPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            shopPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            System.out.println(view + "~~~~~view~~~~~~~~~~~~~~~~~~~~");
            shopPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            shopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 1f;
                    getWindow().setAttributes(attributes);
                }
            });
        }
    }

    //返回重新加载购物车数量
    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.user_id != null) {
            getShopCartnum();
        }
    }

    @Override
    public void loadData() {
        onDialogStart();
        loadProductInfo();
        loadCommentList();
        if (BaseApplication.user_id != null) {
            getShopCartnum();
        }
    }

    //商品详情获取
    private void loadProductInfo() {
        String user_id = BaseApplication.user_id;
        goodsAction.goods_detail_info_get(user_id, goods_id, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                onDialogEnd();
                try {
                    goodsInfoBean = (GoodsInfoBean) data;
                    fillViews(goodsInfoBean);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String message) {
                onDialogEnd();
                Toast.makeText(GoodsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //评论列表
    private void loadCommentList() {
        // Requests the page held by rvComments for the current rating tab; the two other arguments
        // are sent as empty strings.
        goodsAction.goods_comment_list_get(goods_id, BaseApplication.user_id, "", String.valueOf(rvComments.getPage()), "", String.valueOf(currentCommentType), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                onDialogEnd();
                try {
                    GoodsCommentBean goodsCommentBean = (GoodsCommentBean) data;
                    // The total page count is set first, so later turnNextPage calls are checked
                    // against it.
                    rvComments.setTotalPage(goodsCommentBean.getData().getPager().getPage_count());
                    rvComments.setRefreshComplete();
                    rvComments.stopLoadMore();
                    // Loading more is on only when the server reports more than one page.
                    // setTotalPage runs first so later page turns are checked against this total.
                    rvComments.setLoadingMoreEnabled(goodsCommentBean.getData().getPager().getPage_count() > 1);
                    fillCommentList(goodsCommentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                onDialogEnd();
                Toast.makeText(GoodsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes one product response into the page. It sets the gallery adapter and counter, the
     * name, sales, shop price and struck-through market price, the shipping and comment counts,
     * builds a fresh WebView for the HTML description, and sets collect, promotion,
     * purchase-limit, package and timed-discount rows. The last three checks decide whether
     * add-to-cart is visible and set show.
     */
    private void fillViews(GoodsInfoBean goodsBeanInfo) {
        //轮播图
        goodDetailPagerAdapter = new GoodDetailPagerAdapter(this, goodsBeanInfo.getData().getGoods_gallery(), true);
        viewpager_goods_img.setAdapter(goodDetailPagerAdapter);
        // The counter is reset to the first image, because a new adapter starts at page 0.
        tv_pager_index.setText("1");
        tv_pager_size.setText(String.valueOf(goodsBeanInfo.getData().getGoods_gallery().size()));
        tvGoodsName.setText(goodsBeanInfo.getData().getGoods_name());
        tvGoodsSales.setText("销量：" + goodsBeanInfo.getData().getSelled_count());
        tvGoodsPrice.setText("￥" + goodsBeanInfo.getData().getShop_price());
        tvMarketPrice.setText("￥" + goodsBeanInfo.getData().getMarket_price());
        MyUtil.setTextLine(tvMarketPrice);

        tvExpressPrice.setText(goodsBeanInfo.getData().getShipping_str());
        tvGoodsComments.setText("评价：" + goodsBeanInfo.getData().getComment_count());
        tvCommentCount.setText("商品评论（" + goodsBeanInfo.getData().getComment_count() + "）");

        // Earlier description views are removed, so repeated fills leave exactly one WebView in
        // mParentLayout.
        mParentLayout.removeAllViews();
        WebView web = new WebView(this);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // An empty description leaves the new WebView blank, but it is still added to the layout.
        if (!TextUtils.isEmpty(goodsBeanInfo.getData().getGoods_desc()))
            web.loadDataWithBaseURL("", WebViewUtil.getHtmlData2(goodsBeanInfo.getData().getGoods_desc()), "text/html", "utf-8", null);
        mParentLayout.addView(web);


        // Only an exact "0" means not collected; null or any other value shows the collected icon
        // and sets tag 1.
        if (goodsBeanInfo.getData().getIs_collected() != null && goodsBeanInfo.getData().getIs_collected().equals("0")) {
            imgCollectIcon.setTag(0);
            imgCollectIcon.setImageResource(R.mipmap.goods_collect_icon);
        } else {
            imgCollectIcon.setTag(1);
            imgCollectIcon.setImageResource(R.mipmap.goods_collect_icon2);
        }

        // Promotion names are joined with a trailing space, for example "A B ". An empty or
        // missing list gives "" and hides the promotion row.
        String promotionNames = "";
        // The null check sits inside the loop condition, so a missing promotion list runs zero
        // iterations.
        for (int i = 0; goodsBeanInfo.getData().getPromotion() != null && i < goodsBeanInfo.getData().getPromotion().size(); i++) {
            promotionNames = promotionNames + goodsBeanInfo.getData().getPromotion().get(i).getAct_name() + " ";
        }
        if (!TextUtils.isEmpty(promotionNames)) {
            cl_cheap.setVisibility(View.VISIBLE);
            tv_cheap_info.setText(promotionNames);
        } else {
            cl_cheap.setVisibility(View.GONE);
        }
        // Only an exact "0" hides the purchase-limit row; null or any other value writes the limit
        // and its end date into it.
        if (goodsBeanInfo.getData().getBuymax() != null && goodsBeanInfo.getData().getBuymax().equals("0")) {
            tv_limit_buy.setVisibility(View.GONE);
        } else {
            tv_limit_buy.setText("限购数量 :" + goodsBeanInfo.getData().getBuymax() + "件\n限购活动截止至" + goodsBeanInfo.getData().getFormat_buymax_end_date());
        }
        // The package button is hidden when the package list is missing or empty.
        if (goodsBeanInfo.getData().getPackage_goods() == null || goodsBeanInfo.getData().getPackage_goods().size() == 0) {
            tv_choos_group.setVisibility(View.GONE);
        } else {
            tv_choos_group.setVisibility(View.VISIBLE);
        }
        // A non-empty start time other than "0" marks a timed discount: add-to-cart is hidden, the
        // activity-time row is shown, and show becomes "1".
        if (!TextUtils.isEmpty(goodsBeanInfo.getData().getDiscount_start_time()) && !goodsBeanInfo.getData().getDiscount_start_time().equals("0")) {
            //有限时活动
            show = "1";
            tvAddCart.setVisibility(View.INVISIBLE);
            tv_activity_time.setVisibility(View.VISIBLE);
            tv_activity_time.setText("活动时间：" + goodsBeanInfo.getData().getFormat_discount_start_time() + "-" + goodsBeanInfo.getData().getFormat_discount_end_time());
        }


        if (goodsBeanInfo.getData().getPromotion() != null && goodsBeanInfo.getData().getPromotion().size() > 0) {
            // 有满减问题,立即购买可用，加入购物车不显示
            tvAddCart.setVisibility(View.INVISIBLE);
            show = "1";
        }
        // Runs after both hide steps, so is_huping "1" makes add-to-cart visible again. Example: a
        // product with a promotion and is_huping "1" shows add-to-cart, while show stays "1".
        if (!TextUtils.isEmpty(goodsBeanInfo.getData().getIs_huping()) && goodsBeanInfo.getData().getIs_huping().equals("1")) {
            tvAddCart.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Relabels the four rating tabs with server counts, appends or replaces the drawer list
     * according to isLoadMore, and replaces the page preview with at most the first two comments
     * of this same response. Example: loading page 2 of a rating puts that page's first two
     * comments in the preview.
     */
    private void fillCommentList(GoodsCommentBean goodsComment) {
        //评论状态列表
        tablayoutComment.getTabAt(0).setText("全部\n" + goodsComment.getData().getRank_num().getRank_total());
        tablayoutComment.getTabAt(1).setText("好评\n" + goodsComment.getData().getRank_num().getRank_a());
        tablayoutComment.getTabAt(2).setText("中评\n" + goodsComment.getData().getRank_num().getRank_b());
        tablayoutComment.getTabAt(3).setText("差评\n" + goodsComment.getData().getRank_num().getRank_c());

        //侧边评论列表
        if (isLoadMore) {
            drawerlayoutCommentAdapter.addDatas(goodsComment.getData().getComment_list());
        } else {
            drawerlayoutCommentAdapter.updatalist(goodsComment.getData().getComment_list());
        }

        //商品页2条评论
        List<GoodsCommentBean.DataBean.CommentListBean> list = new ArrayList<>();
        List<GoodsCommentBean.DataBean.CommentListBean> comment_list = goodsComment.getData().getComment_list();
        for (GoodsCommentBean.DataBean.CommentListBean commentListBean : comment_list) {
            // The check comes before the add, so the loop stops after two items; a response with
            // fewer comments gives a shorter preview.
            if (list.size() == 2) {
                break;
            }
            list.add(commentListBean);
        }
        productPageCommentAdapter.updatalist(list);
    }

    @Override
    protected void onDestroy() {
        // The layout's web view is destroyed before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Receives messages from the popups given this handler. Only message 9001 is handled: it reads
     * "quick", "order_number" and the "spec" string list from the message data, defaulting missing
     * strings to "", and passes them to submit_product. spec may be null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9001) {
                String quick = "";
                String order_number = "";
                List<String> specList = null;
                Bundle data = msg.getData();
                quick = data.getString("quick", "");
                order_number = data.getString("order_number", "");
                specList = data.getStringArrayList("spec");
                submit_product(quick, order_number, specList);
            }
        }
    };

    //购买
    private void submit_product(String quick, String order_number, List<String> specList) {
        //验证登录
        if (!LoginUtil.isLogin(this)) {
            LoginUtil.openLoginActivity(this, LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                @Override
                public void login() {
                    submit_product(quick, order_number, specList);
                }
            });
            return;
        }
        //请求
        final SubmitProductBean_POST postbean = new SubmitProductBean_POST();
        postbean.setGoods_id(goods_id);
        postbean.setQuick(quick);
        postbean.setNumber(order_number);
        postbean.setSpec(specList);
        postbean.setParent("0");
        final String goodsJsonStr = new Gson().toJson(postbean);
        onDialogStart();
        goodsAction.submit_product_post(BaseApplication.user_id, goodsJsonStr, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                onDialogEnd();
                //立即购买
                if (TextUtils.equals(quick, "1")) {
                    SubmitProductBean submitProductBean = (SubmitProductBean) data;
                    // Buy-now continues only when the first supplier has a non-empty goods list;
                    // otherwise the server message is shown.
                    if (submitProductBean.getData().getSupplier_list() != null && submitProductBean.getData().getSupplier_list().size() > 0 && submitProductBean.getData().getSupplier_list().get(0).getGoods_list() != null && submitProductBean.getData().getSupplier_list().get(0).getGoods_list().size() > 0) {
                        Intent intent = new Intent(GoodsDetailActivity.this, OrderConfirmActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("show", show);
                        bundle.putString("goodsJson", new Gson().toJson(submitProductBean));

                        String sel_goods = "";
                        if (submitProductBean.getData().getSupplier_list().get(0).getGoods_list() != null && submitProductBean.getData().getSupplier_list().get(0).getGoods_list().size() > 0) {

                            for (int i = 0; i < submitProductBean.getData().getSupplier_list().get(0).getGoods_list().size(); i++) {
                                // Joins every rec_id of the first supplier's goods with commas; a
                                // trailing comma is left for the next step to remove.
                                sel_goods = sel_goods + submitProductBean.getData().getSupplier_list().get(0).getGoods_list().get(i).getRec_id() + ",";

                            }
                        }
                        // Drops the final comma, for example "12,15," becomes "12,15"; an empty
                        // string is left as it is.
                        sel_goods = sel_goods.length() > 0 ? sel_goods.substring(0, sel_goods.length() - 1) : sel_goods;
                        bundle.putSerializable("sel_goods", sel_goods);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        //若没找到对应的购买商品信息
                        Toast.makeText(GoodsDetailActivity.this, submitProductBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GoodsDetailActivity.this, ((SubmitProductBean) data).getMessage(), Toast.LENGTH_SHORT).show();
                    //添加购物车成功，设置购物车数量显示
                    int cartNum = Integer.parseInt(order_number) + Integer.parseInt(Current_CarNum);
                    Current_CarNum = cartNum + "";
                    tv_ShopCartNum.setText(cartNum + "");
                    tv_ShopCartNum.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                // The dialog is closed on error as well as on success, so a failed submit does not
                // leave it showing.
                Toast.makeText(GoodsDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                onDialogEnd();
            }
        });
    }

    /**
     * Asks the server for the cart count. A non-null "0" hides the badge, any other value is
     * shown, and the value is stored in Current_CarNum for later additions. A null value changes
     * nothing, and every outcome closes the loading dialog.
     */
    public void getShopCartnum() {

        goodsAction.getShopCartNum(BaseApplication.user_id).setiRequestListener(new RequestBean.IRequestListener() {
            @Override
            public void onSuccess(String response, Object o) {
                onDialogEnd();
                String shopCartNum = (String) o;
                if (shopCartNum != null) {
                    if (shopCartNum.equals("0")) {
                        tv_ShopCartNum.setVisibility(View.GONE);
                    } else {
                        tv_ShopCartNum.setText(shopCartNum);
                        tv_ShopCartNum.setVisibility(View.VISIBLE);
                    }
                    Current_CarNum = shopCartNum;
                }
            }

            @Override
            public void onError(String response) {
                onDialogEnd();
            }

            @Override
            public void onFailure(int errorCode, String exception) {
                onDialogEnd();
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.fm_goods_detail;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    /**
     * Holds one share target: a title, a logo resource id, and an activity and package name.
     */
    private class ShareItem {
        String title;
        int logo;
        String activityName;
        String packageName;

        public ShareItem(String title, int logo, String activityName, String packageName) {
            this.title = title;
            this.logo = logo;
            this.activityName = activityName;
            this.packageName = packageName;

        }


    }


}
