/*
 * Shows a paged list of articles for one id in a RecyclerView inside a pull-to-refresh layout.
 * onCreateView binds the views, then onActivityCreated calls init, which reads the arguments,
 * wires the adapter and gestures, and makes the first request. Pull-down goes back to page 1 and
 * replaces the list; pull-up moves to the next page and appends, but only up to the page count the
 * last response reported. The isLoadMore flag, set by whichever gesture ran last, tells the shared
 * callback whether to append or replace and whether a failure gives the page back.
 */
package com.bradano.dongda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.ArticleList;
import com.bradano.action.impl.MessageActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.ArticleRVAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment {

    RecyclerView quansRecyclerView;
    PullToRefreshLayout pllBalance;
    private ArticleRVAdapter articleAdapter;
    private boolean isLoadMore = false;
    private int page = 1;
    /**
     * Starts at 0 and is only set by a successful response, so a pull-up before any load succeeds
     * is refused (page 2 > 0).
     */
    private int page_count;
    private int index = 1;
    private List<ArticleList.DataBean.ListBean> articleLists;
    /**
     * articleCount and index come from the arguments; only when they are equal does this
     * fragment's callback close the loading dialog.
     */
    private int articleCount;
    private String id;
    private MessageActionImpl messageAction;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fm_pull_recycler, container, false);
        __bindViews(mView);
        return mView;
    }

    private void __bindViews(View mView) {
        quansRecyclerView = (RecyclerView) mView.findViewById(R.id.quans_RecyclerView);
        pllBalance = (PullToRefreshLayout) mView.findViewById(R.id.pll_balance);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }
    @Override
    public void init() {
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        articleCount = bundle.getInt("ArticleCount");
        index = bundle.getInt("Index");
        messageAction = new MessageActionImpl(getActivity(), BaseApplication.user_id);
        articleLists = new ArrayList<>();
        articleAdapter = new ArticleRVAdapter(getActivity(), R.layout.item_article, articleLists);
        quansRecyclerView.setAdapter(articleAdapter);
        pllBalance.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isLoadMore = false;
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                // Moves ahead first and steps back if that passes the end: with page_count 3 and
                // page 3, page becomes 4, the toast shows and page goes back to 3 without a
                // request.
                page++;
                isLoadMore = true;
                if (page > page_count) {
                    ToastUtil.showToast(getActivity(), "沒有更多数据了！");
                    page--;
                    pllBalance.finishLoadMore();
                } else {
                    loadData();
                }
            }
        });
        // This manager turns off vertical scrolling, so the RecyclerView never scrolls its rows by
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        quansRecyclerView.setLayoutManager(linearLayoutManager);
        loadData();
    }

    @Override
    public void loadData() {
        // Asks for ten items on the current page and passes the hosting activity's simple class
        // name as the fourth argument.
        messageAction.articleList(id, page + "", "10", getActivity().getClass().getSimpleName(), new ActionCallbackListener() {

            @Override
            public void onSuccess(Object data) {
                try {
                    if (articleCount == index) {
                        onDialogEnd();
                    }
                    if (pllBalance != null) {
                        pllBalance.finishRefresh();
                        pllBalance.finishLoadMore();
                    }
                    ArticleList articleList = (ArticleList) data;
                    // Updated on every success, so the limit that loadMore checks follows the most
                    // recent pager.
                    page_count = articleList.getData().getPager().getPage_count();
                    List<ArticleList.DataBean.ListBean> lists = articleList.getData().getList();

                    // A load-more appends whatever list came back; only a refresh chooses between
                    // replacing the data with showView(0) and showView(2) when the list is null or
                    // empty.
                    if (isLoadMore) {
                        articleAdapter.addDatas(lists);
                    } else {
                        if (lists != null && lists.size() > 0) {
                            articleAdapter.updatalist(lists);
                            if (pllBalance != null) {
                                pllBalance.showView(0);
                            }
                        } else {
                            if (pllBalance != null) {
                                pllBalance.showView(2);
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any failure while reading the response is only printed; the refresh and
                    // load-more indicators have already been stopped above.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorEvent) {
                if (articleCount == index) {
                    onDialogEnd();
                }
                // A failed load-more gives its page back, so the next pull-up asks for it again.
                if (isLoadMore) {
                    page--;
                }
                if (pllBalance != null) {
                    pllBalance.finishRefresh();
                    pllBalance.finishLoadMore();
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
