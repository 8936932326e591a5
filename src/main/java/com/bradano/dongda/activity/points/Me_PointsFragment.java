/*
 * Shows one paged list of points records, picking the record type from the "LogType" argument and
 * filling a RecyclerView through PointsAdapter. Views are bound in onCreateView, and init runs
 * from onActivityCreated, so the pull layout and list exist before any request goes out. Pulling
 * down reloads page 1 and replaces the list. Pulling up asks for the next page, appends it, and
 * stops at the page count from the last reply. Every successful reply also pushes the current
 * balance to the host activity through ISetBalance.
 */
package com.bradano.dongda.activity.points;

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
import com.bradano.dongda.adapter.PointsAdapter;
import com.bradano.dongda.myinterface.ISetBalance;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class Me_PointsFragment extends BaseFragment {


    RecyclerView RecyclerView;
    PullToRefreshLayout pll_balance;

    /**
     * The adapter is built over this same list, and new rows reach the screen only through the
     * adapter's update and add calls.
     */
    private List<MyScores.DataBean.ListBean> list;
    private MyPointsActivity myPointsActivity;
    /**
     * Decides whether onSuccess appends or replaces the rows, and whether onError gives the page
     * number back.
     */
    private boolean isLoadMore = false;
    /**
     * Once set it is never cleared, so the loading dialog opens at most once in this fragment's
     * life, on its first load.
     */
    private boolean isRefresh = false;
    private PointsAdapter pointsAdapter;
    /**
     * Pages are counted from 1 and sent to the server as text.
     */
    private int page = 1;
    private String log_type;
    /**
     * Stays 0 until the first reply arrives, so a pull-up before then moves page to 2, finds 2 >
     * 0, shows the toast and drops back to 1.
     */
    private int page_count;
    private PersonalInformationActionImpl personalInformationAction;
    private ISetBalance setBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_pull_recycler, container, false);
        __bindViews(view);
        return view;
    }

    private void __bindViews(View view) {
        RecyclerView = (RecyclerView) view.findViewById(R.id.quans_RecyclerView);
        pll_balance = (PullToRefreshLayout) view.findViewById(R.id.pll_balance);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be MyPointsActivity, or this cast throws.
        myPointsActivity = (MyPointsActivity) getActivity();
        init();
    }

    @Override
    public void init() {
        list = new ArrayList<>();
        personalInformationAction = new PersonalInformationActionImpl(getActivity());
        // The host must also implement ISetBalance, which is where each reply's balance is sent.
        setBalance = (ISetBalance) getActivity();
        pll_balance.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Opening the app bar keeps the balance header in view after a refresh.
                myPointsActivity.appBarOpen();
                isLoadMore = false;
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                page++;
                isLoadMore = true;
                // Example: with page_count 3 and page at 3, page becomes 4, the check fails, and
                // page goes back to 3 with no request sent.
                if (page > page_count) {
                    ToastUtil.showToast(getActivity(), "沒有更多数据了！");
                    page--;
                    pll_balance.finishLoadMore();
                } else {
                    loadData();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        pointsAdapter = new PointsAdapter(getActivity(), R.layout.item_balance
                , list);
        RecyclerView.setAdapter(pointsAdapter);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setNestedScrollingEnabled(true);
        // The activity always sets "0", "1" or "2" here, and loadData needs this value before it
        // runs.
        log_type = getArguments().getString("LogType");
        loadData();
    }

    @Override
    public void loadData() {
        // Only the "0" tab opens the dialog; the other two tabs load quietly beside it.
        if (log_type.equals("0")) {
            if (!isRefresh) {
                onDialogStart();
                isRefresh = true;
            }
        }
        // Asks for 10 rows per page, passing the host's simple class name and "pay_points" along
        // with the user, page and type.
        personalInformationAction.myScores(BaseApplication.user_id, page + ""
                , "10", log_type, getActivity().getClass().getSimpleName(), "pay_points", new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        onDialogEnd();
                        if (log_type.equals("2")) {
                        }
                        // The same callback serves both refresh and load more, so both indicators
                        // are stopped.
                        if (pll_balance != null) {
                            pll_balance.finishRefresh();
                            pll_balance.finishLoadMore();
                        }
                        // If the reply has an unexpected shape, the trace is printed and the list
                        // stays as it was; the indicators are already stopped.
                        try {
                            MyScores myScores = (MyScores) data;
                            // Each tab's reply overwrites the shown balance, so the latest reply
                            // from any tab wins.
                            setBalance.setBalance(myScores.getData().getIntegral());
                            page_count = myScores.getData().getPager().getPage_count();
                            List<MyScores.DataBean.ListBean> pageList = myScores.getData().getList();
                            if (isLoadMore) {
                                pointsAdapter.addDatas(pageList);
                            } else {
                                pointsAdapter.updatalist(pageList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (isLoadMore) {
                            page--;
                        }
                        if (pll_balance != null) {
                            pll_balance.finishRefresh();
                            pll_balance.finishLoadMore();
                        }
                        onDialogEnd();
                        if (log_type.equals("2")) {

                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
