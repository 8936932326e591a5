/*
 * Shows one list of the user's orders, page by page, filtered by a status and titled from the
 * launching bundle. init wires the RecyclerView to an adapter over dataLists and starts the first
 * load. Pull-to-refresh resets page to 1, pull-up raises it, and both go through loadOrderList.
 * Its callback either replaces the list and records the total page count (initList) or appends to
 * it (updataList). page and page_count are shared between loadMore and the callbacks, and a failed
 * or out-of-range load-more undoes its page increment.
 */
package com.bradano.dongda.activity.order;

import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.OrderListBean;
import com.bradano.action.bean.OrdersBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.MyUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.MyOrderAdapter;
import com.bradano.dongda.uitls.NormalLLRVDecoration;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderStatesActivity extends BaseActivity implements BaseRefreshListener {
    RecyclerView pullRecyclerView;
    PullToRefreshLayout pullToRefreshLayout;

    private MyOrderAdapter myOrderAdapter;
    private OrderActionImpl orderAction;
    /**
     * 1-based page number sent with each request; loadMore raises it and rolls it back when there
     * is nothing to fetch.
     */
    private int page = 1;
    /**
     * Total pages as last reported by a non-append load; loadMore compares against it, so it stays
     * 1 until the first load succeeds.
     */
    private int page_count = 1;
    /**
     * Status filter passed unchanged to the order request; it is taken from the bundle in init.
     */
    private String Status = "";
    private List<OrdersBean> dataLists = new ArrayList();

    @Override
    public int setLayout() {
        return R.layout.act_my_orders;
    }

    @Override
    public String setTopTitle() {
        return "";
    }

    @Override
    public void init() {
        pullRecyclerView = (RecyclerView) findViewById(R.id.pull_RecyclerView);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        myOrderAdapter = new MyOrderAdapter(this, R.layout.item_orders_list, dataLists);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullRecyclerView.setAdapter(myOrderAdapter);
        pullRecyclerView.addItemDecoration(new NormalLLRVDecoration(MyUtil.dip2px(this, 15.0F), new ColorDrawable(getResources().getColor(R.color.Bg_gray))));
        // The title, status and first load all depend on the bundle, so without one no request is
        // made; the refresh listener is still registered below.
        if (bundle != null) {
            String title = bundle.getString("title");
            Status = bundle.getString("Status");
            setTop_Title(title);
            orderAction = new OrderActionImpl(this);
            // The loading dialog opened here is closed by onDialogEnd in either callback.
            onDialogStart();
            loadOrderList(false);
        }
        pullToRefreshLayout.setRefreshListener(this);

    }

    /**
     * Requests the current page with a fixed size of 10 for the stored status; isloadMore decides
     * whether the result is appended or replaces the list.
     */
    public void loadOrderList(final boolean isloadMore) {
        orderAction.getUserOrder(BaseApplication.user_id, page + "", "10", Status, new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    OrderListBean orderListBean = (OrderListBean) data;
                    if (isloadMore) {
                        updataList(orderListBean);
                    } else {
                        initList(orderListBean);
                    }
                    onDialogEnd();
                    // A successful response hides the no-content view even if the list is empty;
                    // the empty case is handled inside initList through the pull layout.
                    setNoContentVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (isloadMore) {
                    page--;
                }
                onDialogEnd();
                // On any error the no-content view is shown with the message passed to onError.
                setNoContentVisible(true, errorEvent);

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

    /**
     * Appends the next page to dataLists and hands the whole list to the adapter; an empty page
     * only shows a toast. finishLoadMore runs in both cases, so the pull-up indicator always ends.
     */
    private void updataList(OrderListBean orderListBean) {
        List<OrdersBean> order_list = orderListBean.getOrder_list();
        if (order_list != null && order_list.size() > 0) {
            dataLists.addAll(order_list);
            myOrderAdapter.updatalist(dataLists);
        } else {
            showToast(OrderStatesActivity.this,getString(R.string.no_more_content));
        }
        pullToRefreshLayout.finishLoadMore();
    }

    private void initList(OrderListBean orderListBean) {

        // The list reference is replaced by the response's own list, so later appends go into that
        // list.
        dataLists = orderListBean.getOrder_list();
        // page_count is set only here, on a first load or a refresh.
        page_count = orderListBean.getPager().getPage_count();
        if (dataLists != null && dataLists.size() > 0) {
            myOrderAdapter.updatalist(dataLists);
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.showView(0);
            }
        } else {
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.showView(2);
            }

        }
    }


    @Override
    public void refresh() {
        page = 1;
        loadOrderList(false);
    }

    @Override
    public void loadMore() {
        // Example: with page_count 3 and page 3, page becomes 4, exceeds 3, drops back to 3, and
        // no request is sent.
        page++;
        if (page > page_count) {
            page--;
            showToast(OrderStatesActivity.this,getString(R.string.no_more_content));
            pullToRefreshLayout.finishLoadMore();
        } else {
            loadOrderList(true);
        }
    }

}
