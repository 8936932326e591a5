/*
 * Shows a list of OrderQuansBean items handed in through the fragment arguments and, when the
 * "click" argument is "0", passes a tapped item to the host activity. onAttach keeps the activity
 * as the CallBackValue target. onCreateView then binds the views and runs init, which reads the
 * arguments, builds the adapter and sets the tap listener. Nothing is fetched from a server, and
 * loadData only switches off load-more.
 */
package com.bradano.dongda.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bradano.action.bean.OrderQuansBean;
import com.bradano.common.base.BaseFragment;
import com.bradano.common.utils.MyLog;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.OrderQuansAdapter;
import com.bradano.dongda.myinterface.ItemClickListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderQuansFragment extends BaseFragment {


    RecyclerView quansRecyclerView;
    PullToRefreshLayout pullLayout;
    private Bundle arguments;


    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private int page=1;
    private int page_count=1;
    private List<OrderQuansBean> dataBeen = new ArrayList<>();
    private String is_used;


    private CallBackValue callBackValue;
    /**
     * Overwritten in init from the "click" argument. Taps are forwarded only when it holds "0".
     */
    private String click = "";
    OrderQuansAdapter quansAdapter;


    public OrderQuansFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CallBackValue, or this cast throws ClassCastException
        // when the fragment attaches.
        callBackValue =(CallBackValue) getActivity();
    }


    /**
     * Implemented by the host activity to receive the item the user tapped.
     */
    public interface CallBackValue {
        public void SendMessageValue(OrderQuansBean strValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fm_quans, container, false);
        // Views must be bound before init, because init uses quansRecyclerView and loadData uses
        // pullLayout.
        __bindViews(rootView);
        init();
        return rootView;
    }


    private void __bindViews(View rootView) {

        quansRecyclerView = (RecyclerView) rootView.findViewById(R.id.quans_RecyclerView);
        pullLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void init() {
        arguments = getArguments();
        // The list comes from the "list" argument as a serialized List; the unchecked cast assumes
        // its elements are OrderQuansBean.
        dataBeen = (List<OrderQuansBean>) arguments.getSerializable("list");
        click = arguments.getString("click");
        MyLog.logResponse(new Gson().toJson(dataBeen));

        // With an empty list no adapter or layout manager is set, so the RecyclerView stays blank,
        // but loadData still runs.
        if (dataBeen.size()>0) {
            quansAdapter = new OrderQuansAdapter(getActivity(), R.layout.item_order_quans, dataBeen);
            quansRecyclerView.setAdapter(quansAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            quansRecyclerView.setLayoutManager(linearLayoutManager);

            quansAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void clickItem(int i, View v) {
                    if (click.equals("0")) {
                        // Position i indexes dataBeen, the same list the adapter was built from,
                        // so it selects the tapped row's bean.
                        callBackValue.SendMessageValue(dataBeen.get(i));
                    }
                }
            });
        }

        loadData();
    }

    @Override
    public void loadData() {
        // Only the given list is shown, so pull-up loading is switched off.
        pullLayout.setCanLoadMore(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
