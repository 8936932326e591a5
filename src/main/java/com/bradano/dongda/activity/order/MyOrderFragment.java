/*
 * Holds one tab's order list: a RecyclerView inside a PullToRefreshLayout, plus the paging state
 * that MyOrderActivity reads when it fetches. Pull-to-refresh and load-more call back into the
 * hosting MyOrderActivity's loadOrderList. The server result comes back through loadListData,
 * which either appends a page or replaces the list. page is the 1-based page last requested, and
 * page_count is the total from the latest replacing load; that total bounds load-more.
 */
package com.bradano.dongda.activity.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.OrderListBean;
import com.bradano.action.bean.OrdersBean;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.MyUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.MyOrderAdapter;
import com.bradano.dongda.uitls.NormalLLRVDecoration;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements BaseRefreshListener {
    MyOrderActivity myOrderActivity;
    private List<OrdersBean> ordersLists=new ArrayList<>();
    private MyOrderAdapter myOrderAdapter;
    private int page = 1;//当前页码
    private int page_count = 1;//总页数
    private int Status = 0;
    /**
     * Stays true until the first replacing load arrives. MyOrderActivity uses it to fetch a tab
     * only on its first selection.
     */
    private boolean isFirst = true;
    PullToRefreshLayout pullToRefreshLayout;
    RecyclerView pullRecyclerView;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int satus) {
        Status = satus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_my_orders, container, false);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout);
        pullRecyclerView = (RecyclerView) view.findViewById(R.id.pull_RecyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Because of this cast, the fragment works only when hosted by MyOrderActivity, whose
        // loadOrderList it calls for every fetch.
        myOrderActivity =(MyOrderActivity) getActivity();
        init();
    }

    @Override
    public void init() {
        loadData();
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
            }

            @Override
            public void loadMore() {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getActivity(), "加载");
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1000);
            }
        });
        pullToRefreshLayout.setRefreshListener(this);
    }

    @Override
    public void loadData() {
        // The adapter gets the same ordersLists instance that loadListData later clears and fills.
        // loadListData relies on this adapter already existing.
        myOrderAdapter=new MyOrderAdapter(getActivity(),R.layout.item_orders_list,ordersLists);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRecyclerView.setAdapter(myOrderAdapter);
        //添加装饰
        pullRecyclerView.addItemDecoration(new NormalLLRVDecoration(
                MyUtil.dip2px(getActivity(),15),
                new ColorDrawable(getResources().getColor(R.color.Bg_gray)))
        );
    }

    public void loadListData(boolean isLoadMore, OrderListBean orderListBean) {
       if(isLoadMore)
       {
           // An appended page changes neither page_count nor isFirst; only a replacing load
           // updates them.
           ordersLists.addAll(orderListBean.getOrder_list());
           myOrderAdapter.updatalist(ordersLists);
           if(pullToRefreshLayout!=null)
           pullToRefreshLayout.finishLoadMore();
       }else {
           isFirst=false;
           page_count=orderListBean.getPager().getPage_count();
           ordersLists.clear();
           ordersLists.addAll(orderListBean.getOrder_list());
           myOrderAdapter.updatalist(ordersLists);
           if(pullToRefreshLayout!=null)
           pullToRefreshLayout.finishRefresh();
       }
    }

    @Override
    public void refresh() {
        // A refresh always restarts at page 1 and replaces the whole list.
        page=1;
        myOrderActivity.loadOrderList(false,this);
    }

    @Override
    public void loadMore() {
        page++;
        // With page_count 3 and page 3, page becomes 4, which is over the total. It steps back to
        // 3 and only the no-more toast shows. From page 2 it would request page 3.
        if(page>page_count)
        {
            page--;
            pullToRefreshLayout.finishLoadMore();
            showToast(getActivity(),getString(R.string.no_more_content));
        }else
        {
            myOrderActivity.loadOrderList(true,this);
        }
    }
}
