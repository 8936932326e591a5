/*
 * Lists the user's after-sale requests in pages of 10, with three tabs that switch the status
 * filter. The tab position becomes the status string sent to getUserBackOrder. Tabs,
 * pull-to-refresh and pull-up each reset or advance page and then call loadData. The shared
 * isLoadmore flag, set by whichever of these ran last, tells initParams and onError whether the
 * response replaces or extends dataLists. Tapping a row opens AfterSaleDetailActivity with that
 * row's refund id.
 */
package com.bradano.dongda.activity.order.aftersale;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.BackListBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.NormalLLRVDecoration;
import com.bradano.dongda.ybq.adapter.AfterSaleRVAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后列表
 */
public class AfterSaleActivity extends BaseActivity implements AfterSaleRVAdapter.OnActionCallback, BaseRefreshListener {
    protected TabLayout tl;
    protected RecyclerView rv;
    protected PullToRefreshLayout pull_layout;
    /**
     * Sent as the page size with each request.
     */
    private int page_size = 10;
    private int page = 1;
    private int page_count = 1;
    /**
     * True only while the latest request was started by loadMore; tab changes and refresh clear
     * it.
     */
    private boolean isLoadmore = false;
    private AfterSaleRVAdapter afterSaleRVAdapter;
    private List<BackListBean> dataLists = new ArrayList();
    private OrderActionImpl orderAction;
    /**
     * Status filter sent with each request; it starts as "0", the position of the first tab, and
     * is later set to the selected tab's position.
     */
    private String status = "0";


    @Override
    public int setLayout() {
        return R.layout.activity_after_sale;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.afterserver);
    }


    @Override
    public void init() {
        orderAction = new OrderActionImpl(this);
        loadAagin();
        initView();
        onDialogStart();
        loadData();
    }

    @Override
    public void loadData() {
        // Sends user id, status, page and page size as strings; the result is cast to a list of
        // BackListBean.
        orderAction.getUserBackOrder(BaseApplication.user_id, status, page + "", page_size + "", new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    List<BackListBean> backListBeans = (List<BackListBean>) data;
                    initParams(backListBeans);
                    onDialogEnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {
                // Error messages are shown as a toast before the dialog is closed. A failed
                // load-more gives its page back, and the pull indicators are ended.
                showToast(AfterSaleActivity.this, errorEvent);
                onDialogEnd();
                if (isLoadmore) {
                    page--;
                }
                if (pull_layout != null) {
                    pull_layout.finishRefresh();
                    pull_layout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    private void initView() {
        tl = findViewById(R.id.tl);
        rv = findViewById(R.id.rv);
        pull_layout = findViewById(R.id.pull_layout);
        pull_layout.setRefreshListener(this);

        // Tab order matters, because each tab's position, 0 to 2, is what onTabSelected sends as
        // the status.
        tl.addTab(tl.newTab().setText("\u5168\u90e8"));
        tl.addTab(tl.newTab().setText("\u5ba1\u6838\u4e2d"));
        tl.addTab(tl.newTab().setText("\u9000\u6b3e\u6210\u529f"));

        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.addItemDecoration(new NormalLLRVDecoration(
                getResources().getDimensionPixelSize(R.dimen.spacing_normal),
                new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f1))));
        afterSaleRVAdapter = new AfterSaleRVAdapter(this, R.layout.item_after_sale, dataLists, this);
        rv.setAdapter(afterSaleRVAdapter);
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab during addTab does not start a second load besides the one in init.
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Example: selecting the third tab sends status "2" and reloads page 1.
                status = position + "";
                // a new tab starts again from its first page
                isLoadmore = false;
                page = 1;
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Both pull indicators are ended first, whatever the response holds.
     */
    private void initParams(List<BackListBean> backListBeans) {
        if (pull_layout != null) {
            pull_layout.finishRefresh();
            pull_layout.finishLoadMore();
        }

        if (backListBeans != null && backListBeans.size() > 0) {

            // A non-append load replaces the list reference with the response's list and passes it
            // to the adapter.
            if (!isLoadmore) {
                dataLists.clear();
                dataLists = backListBeans;
                afterSaleRVAdapter.updatalist(dataLists);

            } else {
                dataLists.addAll(backListBeans);
                afterSaleRVAdapter.updatalist(dataLists);
            }
            if (pull_layout != null) {
                pull_layout.showView(0);
            }
        } else if (!isLoadmore) {
            // An empty page past the last one leaves the list shown.
            if (pull_layout != null) {
                pull_layout.showView(2);
            }
        }
    }

    @Override
    public void onCheckDetailClick(int position) {

        Bundle bundle = new Bundle();
        // The refund id is passed under the key "order_id", which AfterSaleDetailActivity reads
        // back as back_id.
        bundle.putString("order_id", dataLists.get(position).getRefund_id());
        openActivity(AfterSaleDetailActivity.class, bundle);
    }

    @Override
    public void refresh() {
        isLoadmore = false;
        page = 1;
        loadData();
    }

    /**
     * No page count is checked, so the next page is always requested; only a failed request rolls
     * page back.
     */
    @Override
    public void loadMore() {
        isLoadmore = true;
        page++;
        loadData();
    }
}
