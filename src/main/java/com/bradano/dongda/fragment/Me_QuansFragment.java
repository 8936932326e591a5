/*
 * Lists the user's coupons for a single is_used value taken from the fragment arguments, ten per
 * page, with pull-to-refresh and pull-up paging. init sets up the adapter and listeners and starts
 * the first load behind a dialog. Refresh resets page to 1 and replaces the list; load-more
 * advances page and appends, stopping with a toast once page passes page_count, which each
 * response refreshes. After a replace, the pull layout's view state is switched depending on
 * whether the page came back empty.
 */
package com.bradano.dongda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.CouponList;
import com.bradano.action.bean.QuansBean;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.BaseFragment;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.QuansAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class Me_QuansFragment extends BaseFragment {
    RecyclerView quansRecyclerView;
    PullToRefreshLayout pullLayout;
    /**
     * Backing list handed to the adapter in init; later changes go through the adapter's
     * updatalist and addDatas.
     */
    private List<QuansBean> dataBeen;
    QuansAdapter quansAdapter;
    private Bundle arguments;
    private int QuansTypes = 1;
    private String is_used;
    private PersonalInformationActionImpl personalInformationAction;
    /**
     * Set by the refresh listener before each loadData and read in onSuccess to choose between
     * appending and replacing; false for the initial load, so that load replaces.
     */
    private boolean isLoadMore=false;
    private boolean isRefresh=false;
    /**
     * Page numbers start at 1. page_count also starts at 1, so a pull-up before any response
     * arrives stops after page 1 without a request.
     */
    private int page = 1;
    private int page_count = 1;

    public int getQuansTypes() {
        return QuansTypes;
    }

    public void setQuansTypes(int quansTypes) {
        QuansTypes = quansTypes;
    }

    /**
     * init runs here, so the arguments must already hold an "is_used" string when the view is
     * created; the whole fragment loads coupons for that one value.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_quans, container, false);
        __bindViews(view);
        init();
        return view;
    }

    private void __bindViews(View view) {
        quansRecyclerView = (RecyclerView) view.findViewById(R.id.quans_RecyclerView);
        pullLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void init() {
        arguments = getArguments();
        is_used = arguments.getString("is_used");
        personalInformationAction = new PersonalInformationActionImpl(getActivity());
        dataBeen = new ArrayList<>();
        quansAdapter = new QuansAdapter(getActivity(), R.layout.item_quans, dataBeen);
        quansRecyclerView.setAdapter(quansAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        quansRecyclerView.setLayoutManager(linearLayoutManager);
        // Both callbacks share page and isLoadMore with loadData, so each must set them before
        // calling it.
        pullLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isLoadMore=false;
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                // Example: with page_count 3 and page 3 loaded, a pull-up makes page 4, which is
                // greater than 3, so only the toast shows and no request is sent.
                page++;
                isLoadMore=true;
                if (page > page_count) {
                    showToast(getActivity(), getString(R.string.no_more_content));
                    pullLayout.finishLoadMore();
                } else {
                    loadData();
                }
            }
        });
        onDialogStart();
        loadData();
    }

    @Override
    public void loadData() {
        if (is_used.equals("1")&&!isRefresh){
            isRefresh=true;
        }
        // Page and page size are sent as strings; the request tag is the host activity's simple
        // name, not this fragment's.
        personalInformationAction.couponList(BaseApplication.user_id, page + "", "10", is_used, this.getActivity().getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try{
                    if (is_used.equals("2")){
                        onDialogEnd();
                    }
                    onDialogEnd();
                    if (pullLayout!=null){
                        pullLayout.finishRefresh();
                        pullLayout.finishLoadMore();
                    }
                    CouponList couponList = (CouponList) data;
                    List<QuansBean> list=couponList.getData().getList();
                    // page_count comes from every response's pager, so the load-more limit follows
                    // the server's latest total.
                    page_count = couponList.getData().getPager().getPage_count();
                    if (isLoadMore){
                        // Appends without an emptiness check and leaves the view state as it is.
                        quansAdapter.addDatas(list);
                    }else {
                        // An empty first page does not clear the adapter; it keeps its previous
                        // items while the layout is switched to view state 2.
                        if (list!=null&&list.size()>0){
                            quansAdapter.updatalist(list);
                            if (pullLayout!=null){
                                pullLayout.showView(0);
                            }
                        }else {
                            if (pullLayout!=null){
                                pullLayout.showView(2);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String backInfo) {
                if (is_used.equals("2")){
                    onDialogEnd();
                }
                onDialogEnd();
                // A failed load-more gives its page back, so the next pull-up asks for it again.
                if (isLoadMore){
                    page--;
                }
                // Both finish calls run whichever gesture started the load, so neither spinner is
                // left running after an error.
                if (pullLayout!=null){
                    pullLayout.finishRefresh();
                    pullLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
