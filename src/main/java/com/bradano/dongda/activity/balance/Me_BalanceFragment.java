/*
 * Paged list of balance log entries, hosted by MyBalanceActivity, for the log type given in the
 * "LogType" argument. loadData asks myScores for pages of 10 entries, passes the returned surplus
 * to the host through ISetBalance, and replaces the adapter data for page 1 or appends a load-more
 * page. Pull-to-refresh resets to page 1, load-more moves forward while page_count allows, and a
 * "mine_refresh" EventBus event also reloads from page 1. The fragment registers with EventBus
 * when its view is created and unregisters in onDestroyView and again in onDestroy.
 */
package com.bradano.dongda.activity.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.MyScores;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.BalanceAdapter;
import com.bradano.dongda.myinterface.ISetBalance;
import com.bradano.dongda.uitls.Event;
import com.bradano.dongda.uitls.EventBusUtil;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Me_BalanceFragment extends BaseFragment {

    /**
     * Read from the arguments in init; loadData depends on it, so init must run before any load.
     */
    private String log_type;

    RecyclerView RecyclerView;
    PullToRefreshLayout pll_balance;
    private MyBalanceActivity myBalanceActivity;


    private List<MyScores.DataBean.ListBean> list;
    private BalanceAdapter balanceAdapter;
    private PersonalInformationActionImpl personalInformationAction;
    private ISetBalance setBalance;
    /**
     * isLoadMore picks append or replace when a response arrives; isRefresh tells loadData that
     * the load came from a pull gesture, and loadData clears it on every call.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Taken from the last successful response; it is 0 before that, so a load-more tried before
     * the first response is rejected (page 2 > 0).
     */
    private int page_count;
    private int page = 1;   // 刷新相关信息


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_pull_recycler, container, false);
        // Registered here and unregistered in both onDestroyView and onDestroy; each unregister
        // sits in a try block, so a failure there is swallowed.
        EventBusUtil.register(this);
        __bindViews(view);
        return view;
    }

    private void __bindViews(View view) {
        this.RecyclerView = (RecyclerView) view.findViewById(R.id.quans_RecyclerView);
        this.pll_balance = (PullToRefreshLayout) view.findViewById(R.id.pll_balance);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both this cast and the ISetBalance cast in init need the host to be a MyBalanceActivity
        // that implements ISetBalance; any other host throws ClassCastException.
        myBalanceActivity = (MyBalanceActivity) getActivity();
        init();

    }

    @Override
    public void init() {
        list = new ArrayList<>();
        setBalance = (ISetBalance) getActivity();
        personalInformationAction = new PersonalInformationActionImpl(getActivity());

        // 刷新
        pll_balance.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                myBalanceActivity.appBarOpen();
                isLoadMore = false;
                isRefresh = true;
                // Going back to page 1 with isLoadMore false makes the response replace the list
                // instead of appending to it.
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                page++;
                isLoadMore = true;
                isRefresh = true;
                // Example: with page_count 3 and page 3, page becomes 4, which is over 3, so a
                // toast is shown, page returns to 3 and the load-more spinner stops without a
                // request.
                if (page > page_count) {
                    ToastUtil.showToast(getActivity(), "沒有更多数据了！");
                    page--;
                    pll_balance.finishLoadMore();
                } else {
                    loadData();
                }
            }
        });

        balanceAdapter = new BalanceAdapter(getActivity(), R.layout.item_balance, list);
        RecyclerView.setAdapter(balanceAdapter);
        // 设置列表的样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.setNestedScrollingEnabled(true);
        // The fragment must be created with arguments that hold "LogType"; otherwise loadData
        // fails when it compares log_type.
        log_type = getArguments().getString("LogType");
        onDialogStart();
        loadData();
    }

    @Override
    public void loadData() {
        // For log type "0", a load that is not from a pull gesture closes the loading dialog
        // before the request is sent; other types close it in the callbacks.
        if (log_type.equals("0") && !isRefresh) {
            onDialogEnd();
        }
        isRefresh = false;

        // The page number goes as a string with a fixed page size of "10" and the fixed
        // "user_money" argument.
        personalInformationAction.myScores(BaseApplication.user_id, page + "", "10",
                log_type, getActivity().getClass().getSimpleName(),
                "user_money", new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            if (pll_balance != null) {
                                pll_balance.finishRefresh();
                                pll_balance.finishLoadMore();
                            }
                            if (log_type.equals("2")) {
                                onDialogEnd();
                            }
                            onDialogEnd();
                            MyScores myScores = (MyScores) obj;
                            // The host's balance display is updated on every successful page, not
                            // only the first.
                            setBalance.setBalance(myScores.getData().getSurplus()); // 设置余额
                            page_count = myScores.getData().getPager().getPage_count();
                            List<MyScores.DataBean.ListBean> pageList = myScores.getData().getList();

                            // isLoadMore keeps the value set by the last gesture; refresh and
                            // "mine_refresh" set it back to false, so their responses replace the
                            // list.
                            if (isLoadMore) {
                                balanceAdapter.addDatas(pageList);
                            } else {
                                balanceAdapter.updatalist(pageList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorEvent) {
                        onDialogEnd();
                        // A failed load-more rolls the page back, so the next attempt asks for the
                        // same page again.
                        if (isLoadMore) {
                            page--;
                        }
                        if (pll_balance != null) {
                            pll_balance.finishRefresh();
                            pll_balance.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            EventBusUtil.unregister(this);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event event) {
        if (event == null) {
            return;
        }
        switch (event.getScode()) {
            // Sent by Balance_RechargeActivity after a successful payment; reloads from the first
            // page, as a pull-to-refresh does.
            case "mine_refresh":
                // Only isLoadMore and page are reset; isRefresh is left false, which keeps the log
                // type "0" dialog handling of a first load.
                isLoadMore = false;
                page = 1;
                loadData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBusUtil.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
