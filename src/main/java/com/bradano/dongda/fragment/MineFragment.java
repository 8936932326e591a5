/*
 * Shows the user-centre page: name, rank, avatar, coupon, balance and points counts, badges for
 * each order status, and a fixed list of six feature rows. onCreateView inflates and wires the
 * views. init, run from onActivityCreated, registers a broadcast receiver, sets up pull-to-refresh
 * and calls loadData when online and logged in. loadData fetches the record through
 * PersonalInformationActionImpl, and its success callback stores it in dataBean. initViewData then
 * pushes dataBean into the views, the adapter, shared preferences and an EventBus event.
 * Broadcasts, the fragment becoming visible and a "mine_refresh" event also trigger reloads. Every
 * tap goes through onViewClicked, which sends logged-out users to login first.
 */
package com.bradano.dongda.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.MineCenterBean;
import com.bradano.action.bean.TypesBean;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.common.utils.SystemHelper;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.CircleImageView;
import com.bradano.common.weiget.ImgTvItemView;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.balance.MyBalanceActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.MyInfoActivity;
import com.bradano.dongda.activity.mine.MyQuansActivity;
import com.bradano.dongda.activity.order.MyOrderActivity;
import com.bradano.dongda.activity.order.aftersale.AfterSaleActivity;
import com.bradano.dongda.activity.points.MyPointsActivity;
import com.bradano.dongda.adapter.MineTypeAdapter;
import com.bradano.dongda.uitls.Event;
import com.bradano.dongda.uitls.EventBusUtil;
import com.bradano.dongda.uitls.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters here. Views exist only after onCreateView, and init relies on them from
 * onActivityCreated. EventBus registration made in onCreateView is dropped in onDestroyView, and
 * the receiver registered in init is dropped in onDestroy.
 */
public class MineFragment extends BaseFragment {


    /**
     * bindViews fills these view fields from fm_mine. They are null before onCreateView has run,
     * which is why the network callbacks check swipeContainer and tvUserName before touching them.
     */
    ImageView imgTopBg;
    CircleImageView circleImageView;
    TextView tvUserName;
    TextView tvUserRank;
    ConstraintLayout textView3;
    ImageView meTopB1;
    TextView awaitShipMessage;
    RelativeLayout OrderTypeLayout1;
    ImageView meTopG2;
    TextView shippedMessage;
    TextView textView5;
    RelativeLayout OrderTypeLayout2;
    ImageView meTopB4;
    TextView pingjiaMessage;
    RelativeLayout OrderTypeLayout4;
    ImageView meTopB3;
    TextView finishedMessage;
    RelativeLayout OrderTypeLayout3;
    ImageView meTopB5;
    TextView tvBackMoney;
    RelativeLayout OrderTypeLayout5;
    RecyclerView mingeTypeRecyclertview;
    ImgTvItemView itemMyQuans;
    ImgTvItemView itemMyBalance;
    ImgTvItemView itemMyPoints;
    SwipeRefreshLayout swipeContainer;
    FrameLayout layoutMyorder;
    /**
     * The simple class name, passed to act_mine as the request tag.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * A new instance is created on every loadData call.
     */
    private PersonalInformationActionImpl personalInformationAction;
    /**
     * The latest user-centre record. init sets it to an empty DataBean so the adapter and the
     * click handlers have an object before the first response. A successful response replaces it
     * with bean.getData(), and initViewData checks that value for null.
     */
    private MineCenterBean.DataBean dataBean;

    /**
     * Built once by init_mineType. initViewData hands it each new dataBean and the parsed message
     * count.
     */
    private MineTypeAdapter mineTypeAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fm_mine, container, false);
        bindViews(view);
        bindClicks(view);
        // Paired with the guarded unregister in onDestroyView, so a rebuilt view registers again
        // here.
        EventBusUtil.register(this);
        return view;
    }

    /**
     * One shared listener forwards all ten clickable views to onViewClicked, which branches on the
     * view id.
     */
    private void bindClicks(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        view.findViewById(R.id.item_my_quans).setOnClickListener(listener);
        view.findViewById(R.id.item_my_balance).setOnClickListener(listener);
        view.findViewById(R.id.item_my_points).setOnClickListener(listener);
        view.findViewById(R.id.circleImageView).setOnClickListener(listener);
        view.findViewById(R.id.layout_myorder).setOnClickListener(listener);
        view.findViewById(R.id.OrderType_layout1).setOnClickListener(listener);
        view.findViewById(R.id.OrderType_layout2).setOnClickListener(listener);
        view.findViewById(R.id.OrderType_layout4).setOnClickListener(listener);
        view.findViewById(R.id.OrderType_layout3).setOnClickListener(listener);
        view.findViewById(R.id.OrderType_layout5).setOnClickListener(listener);
    }

    /**
     * Caches each lookup in a field. Each cast must match the view type declared in fm_mine, or a
     * ClassCastException is thrown while the view is being created.
     */
    private void bindViews(View view) {
        imgTopBg = (ImageView) view.findViewById(R.id.img_top_bg);
        circleImageView = (CircleImageView) view.findViewById(R.id.circleImageView);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvUserRank = (TextView) view.findViewById(R.id.tv_user_rank);
        textView3 = (ConstraintLayout) view.findViewById(R.id.textView3);
        layoutMyorder = (FrameLayout) view.findViewById(R.id.layout_myorder);
        meTopB1 = (ImageView) view.findViewById(R.id.me_top_b1);
        awaitShipMessage = (TextView) view.findViewById(R.id.await_ship_message);
        OrderTypeLayout1 = (RelativeLayout) view.findViewById(R.id.OrderType_layout1);
        meTopG2 = (ImageView) view.findViewById(R.id.me_top_g2);
        shippedMessage = (TextView) view.findViewById(R.id.shipped_message);
        textView5 = (TextView) view.findViewById(R.id.textView5);
        OrderTypeLayout2 = (RelativeLayout) view.findViewById(R.id.OrderType_layout2);
        meTopB4 = (ImageView) view.findViewById(R.id.me_top_b4);
        pingjiaMessage = (TextView) view.findViewById(R.id.pingjia_message);
        OrderTypeLayout4 = (RelativeLayout) view.findViewById(R.id.OrderType_layout4);
        meTopB3 = (ImageView) view.findViewById(R.id.me_top_b3);
        finishedMessage = (TextView) view.findViewById(R.id.finished_message);
        OrderTypeLayout3 = (RelativeLayout) view.findViewById(R.id.OrderType_layout3);
        meTopB5 = (ImageView) view.findViewById(R.id.me_top_b5);
        tvBackMoney = (TextView) view.findViewById(R.id.tv_backMoney);
        OrderTypeLayout5 = (RelativeLayout) view.findViewById(R.id.OrderType_layout5);
        mingeTypeRecyclertview = (RecyclerView) view.findViewById(R.id.minge_type_Recyclertview);
        itemMyQuans = (ImgTvItemView) view.findViewById(R.id.item_my_quans);
        itemMyBalance = (ImgTvItemView) view.findViewById(R.id.item_my_balance);
        itemMyPoints = (ImgTvItemView) view.findViewById(R.id.item_my_points);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it needs both the bound views and the
        // attached activity (getActivity()).
        init();//初始化控件
    }


    @Override
    public void init() {
        // Gives the adapter and the click handlers a non-null, empty record until the first
        // response arrives.
        dataBean = new MineCenterBean.DataBean();

        // Any of these three actions makes the receiver call loadData. The receiver is registered
        // on the activity and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradano.hunuoshop");
        filter.addAction("com.bradano.login");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(receiver, filter);
        // loadData stops the spinner in both of its callbacks. The delayed task is a fallback that
        // hides the spinner after 10000 ms (10 s) if neither callback has run by then. A
        // no-argument Handler posts to the current thread's looper, which here is the main thread.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeContainer != null) {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                }, 10000);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        // Placeholder texts shown until a successful response overwrites them, for example when
        // the user is logged out.
        tvUserName.setText("登录");
        tvUserRank.setText("");


        // The request is made only when both the network check and the login check pass. Otherwise
        // the placeholders stay in place.
        if (SystemHelper.checkNewWork(getActivity()) && LoginUtil.isLogin(getActivity())) {
            loadData();//数据网络请求
        }
        //Recyclertview
        init_mineType(CreatDatas());//初始化type列表
    }


    @Override
    public void loadData() {
        // Sends BaseApplication.user_id with TAG. The request is asynchronous, so the views are
        // updated later, in onSuccess.
        personalInformationAction = new PersonalInformationActionImpl(getActivity());
        personalInformationAction.act_mine(BaseApplication.user_id, TAG, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                // The spinner is stopped before parsing, so it also stops when the cast or the
                // view update fails.
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }
                // dataBean is assigned before initViewData runs. An exception from the cast leaves
                // the old record and views untouched. An exception inside initViewData leaves the
                // new record stored but the views only partly updated. Either way the exception is
                // printed, not rethrown.
                try {
                    MineCenterBean bean = (MineCenterBean) data;
                    dataBean = bean.getData();
                    initViewData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {
                // On error only the spinner is stopped, and the page keeps whatever data it last
                // showed.
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }
            }
        });


    }

    private void initViewData() {

        // The whole view block is skipped when there is no record or the views are not bound yet.
        if (dataBean != null && tvUserName != null) {
            tvUserName.setText(dataBean.getUser_name());
            tvUserRank.setText(dataBean.getRank_name());
            // The avatar URL is a fixed host prefix with the relative path from getHeadimg
            // appended.
            ImageLoader.getInstance().displayImage("https://www.storefront.example/" + dataBean.getHeadimg(), circleImageView);
            // Each label is a fixed prefix followed by the raw server string. For example, a
            // surplus of "12.50" displays as "余额 12.50".
            itemMyQuans.getTextView().setText("优惠劵 " + dataBean.getBonus_count());
            itemMyBalance.getTextView().setText("余额 " + dataBean.getSurplus());
            itemMyPoints.getTextView().setText("积分 " + dataBean.getIntegral());

            //订单
            if (dataBean.getPay_count().equals("0")) {
                // The test compares strings, not numbers. Only the exact string "0" hides the
                // badge. Any other value, including "00" or "", is shown as text.
                awaitShipMessage.setVisibility(View.GONE);
            } else {
                awaitShipMessage.setVisibility(View.VISIBLE);
                awaitShipMessage.setText(dataBean.getPay_count());
            }

            // The ship count goes to the second order tab's badge in the same way.
            if (dataBean.getShip_count().equals("0")) {
                shippedMessage.setVisibility(View.GONE);
            } else {
                shippedMessage.setVisibility(View.VISIBLE);
                shippedMessage.setText(dataBean.getShip_count());
            }

            // The shipped count drives the badge inside OrderType_layout4.
            if (dataBean.getShipped_count().equals("0")) {
                pingjiaMessage.setVisibility(View.GONE);
            } else {
                pingjiaMessage.setVisibility(View.VISIBLE);
                pingjiaMessage.setText(dataBean.getShipped_count());
            }
            // The completed and after-sale badges are hidden whatever the data says.
            finishedMessage.setVisibility(View.GONE);
            tvBackMoney.setVisibility(View.GONE);


            // In init, loadData is called before init_mineType, so this guard covers a response
            // that arrives before the adapter has been built.
            if (mineTypeAdapter != null) {
                mineTypeAdapter.setDataBean(dataBean);
            }


        }
        // The taxpayer id is saved under "inv_taxpayer_id" only when the server sends one.
        // Otherwise any value stored earlier is left as it was.
        if (dataBean != null && dataBean.getInv() != null && dataBean.getInv().getInv_taxpayer_id() != null) {
            ShareUtil shareUtil = new ShareUtil(getActivity());
            shareUtil.SetContent("inv_taxpayer_id", dataBean.getInv().getInv_taxpayer_id());
        }

        if (dataBean != null && dataBean.getMessage_count() != null && !dataBean.getMessage_count().equals("")) {

            // Only strings that FileUtils.isInteger accepts are parsed and passed to the adapter.
            // For example, "3" becomes 3, while a non-numeric string skips this step but is still
            // posted below.
            if (FileUtils.isInteger(dataBean.getMessage_count())) {
                mineTypeAdapter.setMsg(Integer.valueOf(dataBean.getMessage_count()));

            }

            // Posts the raw message-count string to other subscribers under the code
            // "mall_massage_refresh".
            EventBusUtil.sendEvent(new Event("mall_massage_refresh", dataBean.getMessage_count()));
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        if (!hidden) {
            if (LoginUtil.isLogin(getActivity())) {
                loadData();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds the adapter with the six fixed rows and the current dataBean, which at this point is
     * still the empty one from init. Nested scrolling is turned off so the list scrolls with the
     * surrounding layout instead of on its own.
     */
    private void init_mineType(List<TypesBean> typesBeans) {
        mineTypeAdapter = new MineTypeAdapter(getActivity(), R.layout.item_mine_types, typesBeans);
        mineTypeAdapter.setDataBean(dataBean);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mingeTypeRecyclertview.setLayoutManager(layoutManager);
        mingeTypeRecyclertview.setAdapter(mineTypeAdapter);
        mingeTypeRecyclertview.setNestedScrollingEnabled(false);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is checked on the default EventBus before unregistering. onDestroy also
        // tries to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }

    /**
     * The network check runs before any branch, so while offline every tap only shows a toast. In
     * each branch, a logged-out user is sent to LoginActivity with a callback, and the method
     * returns. A logged-in user goes straight to the target screen.
     */
    public void onViewClicked(View view) {


        if (!SystemHelper.checkNewWork(getActivity())) {
            ToastUtil.showToast(getActivity(), getActivity().getString(R.string.NoConnectionError));
            return;
        }

        // This intent is shared by most branches. The OrderType_layout4 and OrderType_layout3
        // branches build their own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.item_my_quans:
                if (!LoginUtil.isLogin(getActivity())) {
                    // The post-login callback opens the same screen with plain startActivity, so
                    // there is no transition animation like the logged-in path through
                    // MyUtil.OpenActivityWithAnim.
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MyQuansActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }

                intent.setClass(getActivity(), MyQuansActivity.class);
                MyUtil.OpenActivityWithAnim(getActivity(), intent);
                break;

            case R.id.item_my_balance:
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MyBalanceActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                intent.setClass(getActivity(), MyBalanceActivity.class);
                MyUtil.OpenActivityWithAnim(getActivity(), intent);
                break;
            case R.id.item_my_points:

                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MyPointsActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                intent.setClass(getActivity(), MyPointsActivity.class);
                MyUtil.OpenActivityWithAnim(getActivity(), intent);

                break;
            case R.id.circleImageView:
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {


                        }
                    });
                    return;
                }

                intent.setClass(getActivity(), MyInfoActivity.class);
                // These extras come from dataBean. If no response has arrived yet, they are read
                // from the empty record created in init.
                intent.putExtra("username", dataBean.getUser_name());
                intent.putExtra("headimg", dataBean.getHeadimg());
                intent.putExtra("phone", dataBean.getMobile_phone());
                intent.putExtra("sex", dataBean.getSex());
                startActivity(intent);
                break;
            case R.id.layout_myorder:
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MyOrderActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }


                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                break;

            case R.id.OrderType_layout1:  //待付款
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("TagPage", "1");
                            intent.putExtra("data", bundle);
                            intent.setClass(getActivity(), MyOrderActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                // The tab value is placed in a Bundle under the key "TagPage", and that Bundle is
                // attached as the "data" extra rather than as a direct string extra.
                Bundle bundle = new Bundle();
                bundle.putString("TagPage", "1");
                intent.putExtra("data", bundle);
                intent.setClass(getActivity(), MyOrderActivity.class);

                startActivity(intent);
                break;
            case R.id.OrderType_layout2:   //待发货
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("TagPage", "2");
                            intent.putExtra("data", bundle);
                            intent.setClass(getActivity(), MyOrderActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }

                Bundle bundleTwo = new Bundle();
                bundleTwo.putString("TagPage", "2");
                intent.putExtra("data", bundleTwo);
                intent.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                break;
            // This branch sends TagPage "3", and the OrderType_layout3 branch sends "4", so the
            // TagPage value does not match the layout number.
            case R.id.OrderType_layout4:   //已签收
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            Bundle bundleFour = new Bundle();
                            bundleFour.putString("TagPage", "3");
                            intent.putExtra("data", bundleFour);
                            intent.setClass(getActivity(), MyOrderActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                Intent intent1 = new Intent();
                Bundle bundleFour = new Bundle();
                bundleFour.putString("TagPage", "3");
                intent1.putExtra("data", bundleFour);
                intent1.setClass(getActivity(), MyOrderActivity.class);
                startActivity(intent1);
                break;

            case R.id.OrderType_layout3:   //已完成
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            Bundle bundleThree = new Bundle();
                            bundleThree.putString("TagPage", "4");
                            intent.putExtra("data", bundleThree);
                            intent.setClass(getActivity(), MyOrderActivity.class);
                            startActivity(intent);

                        }
                    });
                    return;

                }

                Intent intentT = new Intent();
                Bundle bundleThree = new Bundle();
                bundleThree.putString("TagPage", "4");
                intentT.putExtra("data", bundleThree);
                intentT.setClass(getActivity(), MyOrderActivity.class);

                startActivity(intentT);
                break;
            // Opens the after-sale screen with no extras, both before and after login.
            case R.id.OrderType_layout5:    //退货/售后
                if (!LoginUtil.isLogin(getActivity())) {
                    LoginUtil.openLoginActivity(getActivity(), LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                        @Override
                        public void login() {

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), AfterSaleActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }

                intent.setClass(getActivity(), AfterSaleActivity.class);
                startActivity(intent);
                break;


        }
    }


    //个人中心功能列表
    private List<TypesBean> CreatDatas() {
        // Builds six rows in a fixed order: information, invoice, collect, articles, messages and
        // settings. The index i runs from 0 to 5, and exactly one if-branch matches each value.
        List<TypesBean> list = new ArrayList<>();
        int i = 0;
        do {

            TypesBean bean = new TypesBean();
            if (i == 0) {
                bean.setTypeName(getString(R.string.my_infomation));
                bean.setIcon_src(R.mipmap.me_type_icon1);
            }
            if (i == 1) {
                bean.setTypeName(getString(R.string.invoice_information));
                bean.setIcon_src(R.mipmap.ic_my_bill);
            }
            if (i == 2) {
                bean.setTypeName(getString(R.string.my_collect));
                bean.setIcon_src(R.mipmap.me_type_icon2);
            }
            if (i == 3) {
                bean.setTypeName(getString(R.string.Article_news));
                bean.setIcon_src(R.mipmap.me_type_icon3);
            }
            if (i == 4) {
                bean.setTypeName(getString(R.string.my_message));
                bean.setIcon_src(R.mipmap.me_type_icon4);
            }
            if (i == 5) {
                bean.setTypeName(getString(R.string.setting));
                bean.setIcon_src(R.mipmap.me_type_icon5);
            }

            list.add(bean);
            i++;
        } while (i < 6);
        return list;
    }


    private boolean isFirst = false;
    /**
     * Created together with the fragment as a field. It runs on the main thread because it was
     * registered without a handler.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A connectivity change reloads the data only while the app is in the foreground. The
            // two app-specific actions reload unconditionally. Neither path checks login.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // 网络变化时只在应用处于前台时刷新
                if (ActivityManager.getInstance().appInForeground()) {
                    loadData();
                }
            } else {
                loadData();
            }

        }


    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example if init never ran. The catch prints the exception instead, and in that case
        // the EventBus unregister on the next line is skipped.
        try {
            getActivity().unregisterReceiver(receiver);
            EventBusUtil.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN delivery means loadData, and the view updates it leads to, start on the UI thread. Only
     * the "mine_refresh" code is handled, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event event) {
        if (event != null) {

            String name = event.getScode();
            switch (name) {

                case "mine_refresh":
                    loadData();
                    break;

            }
        }
    }

}
