/*
 * Runs the shopping cart screen: it loads the cart for BaseApplication.user_id through
 * ShoppingCartActionImpl, lists goods grouped by supplier, keeps the total price and count of
 * checked goods, and deletes or checks out the checked goods. onCreateView binds views and clicks,
 * and onActivityCreated calls init, which creates the action object, sets the title, loads data
 * when logged in and registers a broadcast receiver. Every server response that carries a cart
 * goes through fillView, which rebuilds the adapter. The adapter reports back through
 * dataChangeListener to recompute totals, remove a line or change a quantity. The receiver reloads
 * the cart on "com.bradano.AddOrder" and on connectivity changes, and it is unregistered in
 * onDestroyView.
 */
package com.bradano.dongda.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.CartListBean;
import com.bradano.action.bean.CartListBean2;
import com.bradano.action.bean.ShoppingCartBean;
import com.bradano.action.impl.ShoppingCartActionImpl;
import com.bradano.common.base.ActivityManager;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.MyLog;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.OrderConfirmActivity;
import com.bradano.dongda.adapter.ShopCartListAdapter;
import com.bradano.dongda.myinterface.onDataChangeListener;
import com.bradano.httpapi.http.RequestBean;

import java.util.ArrayList;
import java.util.List;

public class ShopCartFragment extends BaseFragment {

    Toolbar activityMainToolbar;
    TextView topTitle;
    TextView rightTitle;
    ListView listviewShopcart;
    TextView noContent;
    CheckBox cbTotalAllcheck;
    TextView tvTotalPrice;
    TextView tvOrderformCommit;
    ImageView rightImg2;
    TextView tv_goods_nummber;

    private ShopCartListAdapter shopCartListAdapter;

    /**
     * Replaced by each fillView call and shared with the adapter, which reads and changes the
     * isCheck flags of its groups and goods.
     */
    private List<CartListBean> dataLists = new ArrayList<>();
    private ShoppingCartActionImpl shoppingCartAction;
    /**
     * Cleared and refilled on each submitOrder with the rec ids of the checked goods.
     */
    public List<String> recidList = new ArrayList<>();
    private ShoppingCartBean shoppingCartBean;
    /**
     * Guard for dataChange: true when idle, false while a recomputation runs, so a call arriving
     * during one returns at once.
     */
    boolean isGetDataChange = true;

    /**
     * Running totals of the checked goods, reset to zero at the start of each dataChange.
     */
    float all_price = 0;
    int all_nums = 0;

    onDataChangeListener dataChangeListener = new onDataChangeListener() {
        @Override
        public void dataChange() {
            if (isGetDataChange) {
                isGetDataChange = false;
            } else {
                return;
            }
            all_price = 0;
            all_nums = 0;
            // Labels show zero first, so they stay at zero when nothing is checked.
            tvTotalPrice.setText("¥0.0");
            tv_goods_nummber.setText("共0件");
            for (int i = 0; i < dataLists.size(); i++) {
                // A line counts only when its supplier group and the goods line itself both have
                // isCheck 1.
                if (dataLists.get(i).getIsCheck() == 1) {
                    for (int j = 0; j < dataLists.get(i).getGoods_list().size(); j++) {
                        if (dataLists.get(i).getGoods_list().get(j).getIsCheck() == 1) {
                            List<CartListBean2.FavourableInfoEntity> favourable_info = dataLists.get(i).getGoods_list().get(j).getFavourable_info();
                            MyLog.logResponse("getIs_gift()    " + dataLists.get(i).getGoods_list().get(j).getIs_gift());
                            // For each favourable_info entry, every goods line in the same
                            // supplier whose is_gift equals that entry's act_id is marked checked.
                            if (favourable_info != null && favourable_info.size() > 0){
                                    for (int k = 0; k < favourable_info.size(); k++) {
                                        for (int m = 0; m < dataLists.get(i).getGoods_list().size(); m++) {
                                            MyLog.logResponse("getAct_id()    "+favourable_info.get(k).getAct_id());
                                            if (favourable_info.get(k).getAct_id().equals(dataLists.get(i).getGoods_list().get(m).getIs_gift())){
                                                dataLists.get(i).getGoods_list().get(m).setIsCheck(1);
                                            }

                                    }
                                }
                            }
                            // Price and quantity arrive as strings and are parsed here, so a
                            // non-numeric value throws. Example: price "12.5" and number "3" add
                            // 37.5 to all_price and 3 to all_nums.
                            float price = Float.valueOf(dataLists.get(i).getGoods_list().get(j).getGoods_price());
                            int nums = Integer.valueOf(dataLists.get(i).getGoods_list().get(j).getGoods_number());
                            all_price += price * nums;
                            all_nums += nums;
                            MyLog.logResponse("price:" + all_price);
                            // The labels are rewritten after every counted line, so after the loop
                            // they show the full sums.
                            if (all_price > 0) {
                                tv_goods_nummber.setText("共" + all_nums + "件");
                                float total_price = 0;
                                // Rounds to two decimals: 37.456 becomes Math.round(3745.6) =
                                // 3746, and 3746 / 100 = 37.46.
                                total_price = Math.round(all_price * 100) / 100.0F;
                                tvTotalPrice.setText("¥" + String.valueOf(total_price));
                            } else {
                                tvTotalPrice.setText("¥0.0");
                                tv_goods_nummber.setText("共0件");
                            }
                        }
                    }
                }
            }

            // Releases the guard so the next change is processed.
            isGetDataChange = true;
        }

        @Override
        public void removeData(String recId) {
            onDialogStart();
            shoppingCartAction.cart_dropCart(BaseApplication.user_id, recId)
                    .setiRequestListener(new RequestBean.IRequestListener() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            try {
                                ShoppingCartBean shoppingCartBean = (ShoppingCartBean) data;
                                showToast(getActivity(), shoppingCartBean.getMessage());
                                fillView(shoppingCartBean);
                                onDialogEnd();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            showToast(getActivity(), msg);
                            onDialogEnd();

                        }

                        @Override
                        public void onFailure(int httpCode, String msg) {
                            showToast(getActivity(), msg);
                            onDialogEnd();
                        }
                    });

        }

        @Override
        public void Updata(int number, String rec_id, String goodsId) {
            onDialogStart();
            shoppingCartAction.cart_updateCart(number + "", BaseApplication.user_id, rec_id, goodsId)
                    .setiRequestListener(new RequestBean.IRequestListener() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            try {
                                ShoppingCartBean shoppingCartBean = (ShoppingCartBean) data;
                                fillView(shoppingCartBean);
                                onDialogEnd();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // Errors close the dialog without a message.
                            onDialogEnd();
                        }

                        @Override
                        public void onFailure(int httpCode, String msg) {
                            // Only HTTP 500 failures show the message; other codes just close the
                            // dialog.
                            if (httpCode == 500) {
                                showToast(getActivity(), msg);
                            }

                            onDialogEnd();
                        }
                    });
        }
    };

    public ShopCartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init is not called here; it runs in onActivityCreated once the views exist.
        View rootView = inflater.inflate(R.layout.fm_shop_cart, container, false);
        __bindViews(rootView);
        __bindClicks(rootView);
        return rootView;
    }

    /**
     * Sends clicks on the right title, the select-all box and the commit button to onViewClicked.
     */
    private void __bindClicks(View rootView) {

        rootView.findViewById(R.id.right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        rootView.findViewById(R.id.cb_total_allcheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        rootView.findViewById(R.id.tv_orderform_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        // A view holds a single OnClickListener, so this one takes the place of the one set on
        // right_title above.
        rootView.findViewById(R.id.right_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    private void __bindViews(View rootView) {
        activityMainToolbar = (Toolbar) rootView.findViewById(R.id.activity_main_toolbar);
        topTitle = (TextView) rootView.findViewById(R.id.top_title);
        rightTitle = (TextView) rootView.findViewById(R.id.right_title);
        listviewShopcart = (ListView) rootView.findViewById(R.id.listview_shopcart);
        noContent = (TextView) rootView.findViewById(R.id.noContent);
        cbTotalAllcheck = (CheckBox) rootView.findViewById(R.id.cb_total_allcheck);
        tvTotalPrice = (TextView) rootView.findViewById(R.id.tv_total_price);
        tv_goods_nummber = (TextView) rootView.findViewById(R.id.tv_goods_nummber);
        tvOrderformCommit = (TextView) rootView.findViewById(R.id.tv_orderform_commit);

        rightImg2 = (ImageView) rootView.findViewById(R.id.right_img2);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views were bound in onCreateView, so init can use them here.
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, a logged-in user's cart is reloaded, without the
        // progress dialog that init opens.
        if (!hidden) {
            if (LoginUtil.isLogin(getContext())) {
                loadData();
            }
        }
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        // Must exist before loadData and the adapter callbacks, which all go through it.
        shoppingCartAction = new ShoppingCartActionImpl(getContext());

        initTile();

        // When nobody is logged in, nothing is requested and the list stays empty.
        if (LoginUtil.isLogin(getActivity())) {
            onDialogStart();
            loadData();
        }


        // Registered on every init and unregistered in onDestroyView, so each registration has a
        // matching unregister.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bradano.AddOrder");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(receiver, intentFilter);
    }


    private void initTile() {
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(R.string.edit);
        topTitle.setText(getString(R.string.Shopping_Cart));
        // With a "type" argument of "goods", the fragment fills its own activity: the back icon
        // finishes it, and submitOrder finishes it too after starting checkout.
        if (getArguments() != null && getArguments().getString("type") != null && getArguments().getString("type").equals("goods")) {
            activityMainToolbar.setNavigationIcon(R.drawable.back_icon);
            activityMainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        cbTotalAllcheck.setChecked(false);
    }

    @Override
    public void loadData() {

        // The response is stored in shoppingCartBean and rendered. onDialogEnd runs first, so the
        // dialog closes even if the cast or fillView throws, and such exceptions are only printed.
        shoppingCartAction.shoppingcart_list_post(BaseApplication.user_id, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    onDialogEnd();
                    shoppingCartBean = (ShoppingCartBean) data;
                    fillView(shoppingCartBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                onDialogEnd();
            }
        });
    }

    private void fillView(ShoppingCartBean shoppingCartBean) {
        // Each new cart starts with select-all cleared and the count label at zero. The price
        // label changes only in dataChange.
        cbTotalAllcheck.setBackgroundResource(R.mipmap.checkbox_uncheck);
        cbTotalAllcheck.setChecked(false);
        tv_goods_nummber.setText("共0件");



        // The list is replaced by the server's supplier list, which may be null or empty. In that
        // case it is kept as an empty list, an existing adapter is told about it and the empty
        // message is shown.
        dataLists = shoppingCartBean.getData().getSupplier_list();
        if (dataLists == null || dataLists.size() <= 0) {
            dataLists = new ArrayList<>();
            if (shopCartListAdapter != null){
                shopCartListAdapter.updatalist(dataLists);
            }

            noContent.setVisibility(View.VISIBLE);
            return;
        }

        // Each non-empty response gets a new adapter, which receives dataChangeListener so it can
        // report checks, removals and quantity changes.
        shopCartListAdapter = new ShopCartListAdapter(dataLists, getActivity(), R.layout.item_shop_carts_1,dataChangeListener);
        listviewShopcart.setAdapter(shopCartListAdapter);
        // INVISIBLE hides the empty message but keeps its space in the layout.
        noContent.setVisibility(View.INVISIBLE);
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A connectivity change reloads only while the app is in the foreground, and any other
            // registered action ("com.bradano.AddOrder") always reloads.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (ActivityManager.getInstance().appInForeground()) {
                    loadData();
                }
            } else {
                loadData();
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init.
        getActivity().unregisterReceiver(receiver);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_title:
                // The commit button's text serves as the mode flag: "删除" means edit mode, in which
                // it deletes. Each click switches between this mode and checkout mode ("结算").
                if (tvOrderformCommit.getText().equals("删除")) {
                    tvOrderformCommit.setText("结算");
                    rightTitle.setText("编辑");
                } else {
                    tvOrderformCommit.setText("删除");
                    rightTitle.setText("完成");
                }
                break;
            case R.id.cb_total_allcheck:
                // A CheckBox toggles itself before its OnClickListener runs, so isChecked already
                // holds the new state. Every group and every goods line takes that state.
                if (cbTotalAllcheck.isChecked()) {
                    cbTotalAllcheck.setBackgroundResource(R.mipmap.checkbox_check_red);
                    for (int x = 0; x < dataLists.size(); x++) {
                        dataLists.get(x).setIsCheck(1);
                        for (int y = 0; y < dataLists.get(x).getGoods_list().size(); y++) {
                            dataLists.get(x).getGoods_list().get(y).setIsCheck(1);
                        }
                    }
                } else {
                    cbTotalAllcheck.setBackgroundResource(R.mipmap.checkbox_uncheck);
                    for (int x = 0; x < dataLists.size(); x++) {
                        dataLists.get(x).setIsCheck(0);
                        for (int y = 0; y < dataLists.get(x).getGoods_list().size(); y++) {
                            dataLists.get(x).getGoods_list().get(y).setIsCheck(0);
                        }
                    }
                }
                // The adapter is null until a non-empty cart has been loaded.
                if (shopCartListAdapter != null){
                    shopCartListAdapter.updatalist(dataLists);
                }

                break;
            case R.id.tv_orderform_commit:
                // Uses the same text flag as the right-title toggle to pick delete or checkout.
                if (tvOrderformCommit.getText().equals("删除")) {
                    deleteCart();
                } else {
                    submitOrder();
                }
                break;

        }
    }

    private void deleteCart() {
        /**
         *删除
         */
        List<String> recIds = new ArrayList<>();
        // Collects the rec ids of all checked goods lines in every group, whatever the group's own
        // flag.
        if (dataLists != null && dataLists.size() > 0) {
            for (int x = 0; x < dataLists.size(); x++) {
                for (int y = 0; y < dataLists.get(x).getGoods_list().size(); y++) {
                    if (dataLists.get(x).getGoods_list().get(y).getIsCheck() == 1) {
                        recIds.add(dataLists.get(x).getGoods_list().get(y).getRec_id());
                    }
                }
            }
        }

        // Ids are joined with commas, so ["7", "9"] becomes "7,9". With nothing checked no request
        // is sent and no message is shown.
        if (recIds.size() > 0) {
            String joinedRecIds = TextUtils.join(",", recIds);

            onDialogStart();
            shoppingCartAction.cart_dropCart(BaseApplication.user_id, joinedRecIds)
                    .setiRequestListener(new RequestBean.IRequestListener() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            try {
                                ShoppingCartBean shoppingCartBean = (ShoppingCartBean) data;
                                showToast(getActivity(), shoppingCartBean.getMessage());
                                fillView(shoppingCartBean);
                                onDialogEnd();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            showToast(getActivity(), msg);
                            onDialogEnd();

                        }

                        @Override
                        public void onFailure(int httpCode, String msg) {
                            showToast(getActivity(), msg);
                            onDialogEnd();
                        }
                    });
        }
    }

    private void submitOrder() {
        /**
         * 提交订单
         */
        recidList.clear();
        // Like deleteCart, this collects checked goods lines regardless of their supplier group's
        // flag.
        for (int x = 0; x < dataLists.size(); x++) {
            List<CartListBean2> list_sub = dataLists.get(x).getGoods_list();
            for (int y = 0; y < list_sub.size(); y++) {
                if (list_sub.get(y).getIsCheck() == 1) {
                    recidList.add(list_sub.get(y).getRec_id());
                }
            }
        }

        // Builds a comma list and trims the trailing comma: "7,9," becomes "7,9".
        String idStr = "";
        for (int i = 0; i < recidList.size(); i++) {
            idStr += recidList.get(i) + ",";
        }
        if (idStr.length() > 0) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }
        // An empty id string means nothing is checked, which leads to the "请选择结算的商品" toast instead
        // of checkout.
        if (idStr.length() > 0) {
            Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
            Bundle bundle = new Bundle();
            // OrderConfirmActivity receives the comma-separated rec ids as a String under
            // "sel_goods".
            bundle.putSerializable("sel_goods", idStr);
            intent.putExtras(bundle);
            startActivity(intent);

            // When opened with type "goods", the host activity closes after checkout starts.
            if (getArguments() != null && getArguments().getString("type") != null && getArguments().getString("type").equals("goods")) {
                getActivity().finish();
            }
        } else {
            showToast(getActivity(), "请选择结算的商品");
        }
    }
}
