/*
 * Shows the user's collected goods as a paged list with pull-to-refresh, per-item delete and an
 * edit mode for deleting several items at once. init resets the static selection state, binds
 * views and clicks, and builds the list and its listeners in initParams. It then loads page 1 and
 * registers a broadcast receiver that reloads the list; onDestroy unregisters that receiver.
 * loadData fetches ten items per page and either appends them or replaces the list, depending on
 * the isLoadMore flag and the page number set by the refresh listener. The adapter and the
 * check-all box share the static recId and isAllSelect, and a batch delete sends recId to the
 * server, then removes the matching rows and leaves edit mode.
 */
package com.bradano.dongda.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.MyCollectionList;
import com.bradano.action.bean.MyCollectionList.DataBean.ListBean;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ShareUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.adapter.MyCollectionRVAdapter;
import com.bradano.dongda.myinterface.IOnSetAllSelectStatus;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements MyCollectionRVAdapter.OnActionCallback
        , IOnSetAllSelectStatus {

    /**
     * Tracks whether the bottom bar with check-all and delete is shown; the edit icon and a
     * successful batch delete toggle it, always together with each item's own edit flag.
     */
    private boolean                    editMode                     = false;
    private MyCollectionRVAdapter      rvAdapter;
    private List<ListBean> dataBeen;
    private PersonalInformationActionImpl personalInformationAction;

    /**
     * Static, so the adapter reads it; init clears it on each visit. It holds the selected rec_ids, each followed
     * by a comma: ids 12 and 15 give "12,15,".
     */
    public static String recId     = "";
    /**
     * 1-based page number sent to the server; page_count holds the total from the latest
     * successful response, and loadMore stops at it.
     */
    private        int    page               = 1;
    private        int    page_count;
    /**
     * Selection state read by the adapter: init resets it to "3", checking all sets "1" and
     * unchecking sets "2".
     */
    public static  String isAllSelect        = "3";
    /**
     * True only while setAllSelectStatus changes the checkbox, so the check-change listener
     * ignores that change and leaves recId and isAllSelect alone.
     */
    private        boolean isAdapterChange = false;
    /**
     * Tells loadData whether the fetched page is appended (true, set by loadMore) or replaces the
     * list (false, set by refresh, the receiver or the initial value).
     */
    private        boolean isLoadMore      = false;
    private ShareUtil shareUtil;


    @Override
    public String setTopTitle() {
        return getString(R.string.my_collect);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void init() {
        // recId and isAllSelect are static and outlive the activity, so they are reset before
        // loading to keep an earlier visit's selection out of this one.
        recId = "";
        isAllSelect = "3";
        __bindViews();
        __bindClicks();
        initParams();
        onDialogStart();
        loadData();
        // The receiver registered here is unregistered in onDestroy, so each init needs a matching
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bradano.hunuoshop");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Any broadcast with the "com.bradano.hunuoshop" action reloads the list from page 1, as a
     * refresh does.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLoadMore = false;
            page = 1;
            loadData();
        }
    };

    @Override
    public void loadData() {
        // Requests page number `page` with a page size of "10", tagged with this activity's simple
        // class name; the page number becomes a string by concatenation.
        personalInformationAction.myCollectionList(BaseApplication.user_id, "" + page, "10"
                , getClass().getSimpleName(), new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // The pull layout is finished before the result is applied, whether
                            // the request came from a refresh or a load-more.
                            if (pull_layout != null) {
                                pull_layout.finishRefresh();
                                pull_layout.finishLoadMore();
                            }
                            onDialogEnd();
                            MyCollectionList data = (MyCollectionList) o;
                            // page_count is taken again from every response, so loadMore always
                            // compares against the latest total.
                            page_count = data.getData().getPager().getPage_count();
                            List<ListBean> dataBeans = data.getData()
                                    .getList();
                            // Load-more appends to the existing list. A first page with items
                            // replaces the list object. An empty first page switches pull_layout
                            // to view 2 and leaves the previous list in place.
                            if (isLoadMore) {
                                dataBeen.addAll(dataBeans);
                                rvAdapter.updatalist(dataBeen);
                            } else {
                                if(dataBeans.size()>0){
                                    dataBeen = dataBeans;
                                    rvAdapter.updatalist(dataBeen);
                                    pull_layout.showView(0);
                                }else{
                                    pull_layout.showView(2);
                                }
                               
                            }

                            setNoContentVisible(false);
                        } catch (Exception e) {
                            // An exception while reading the response, such as a missing data or
                            // pager object, is only printed; the dialog was already ended before
                            // the cast.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // The error message goes to the no-content view; page keeps whatever value
                        // the caller set.
                        if (pull_layout != null) {
                            pull_layout.finishRefresh();
                            pull_layout.finishLoadMore();
                        }
                        onDialogEnd();
                        setNoContentVisible(true,msg);
                    }
                });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }
    

    /**
     * Must run after __bindViews, since it uses rv, cbCheckAll, clBottom and pull_layout.
     */
    private void initParams() {
        personalInformationAction = new PersonalInformationActionImpl(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen
                .spacing_line)
                , new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));

        rvAdapter = new MyCollectionRVAdapter(this, R.layout.item_my_collection, dataBeen,
                this);
        rv.setAdapter(rvAdapter);

        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.mipmap.edit);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping each loaded item's flag and then the activity's flag keeps both in
                // step, as long as they started equal.
                for (ListBean datum : rvAdapter.getDatas()) {
                    datum.setEditMode(!datum.isEditMode());
                }
                rvAdapter.notifyDataSetChanged();
                editMode = !editMode;
                if (editMode) {
                    clBottom.setVisibility(View.VISIBLE);
                } else {
                    clBottom.setVisibility(View.GONE);
                }
            }
        });
        shareUtil = new ShareUtil(this);
        // Gives the check-all loop and load-more a list before the first page arrives.
        dataBeen = new ArrayList<>();

        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isAdapterChange) {
                    // Checking appends the rec_id of every loaded item, each with a trailing
                    // comma, to whatever recId holds; starting empty with ids 12 and 15 loaded it
                    // becomes "12,15,". Unchecking clears recId. Either way the adapter redraws to
                    // follow isAllSelect.
                    if (isChecked) {
                        isAllSelect = "1";
                        for(int i=0;i<dataBeen.size();i++){
                            recId = recId + dataBeen.get(i).getRec_id() + ",";
                        }
                    } else {
                        isAllSelect = "2";
                        recId= "";
                    }
                    rvAdapter.notifyDataSetChanged();
                }

            }
        });

        pull_layout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isLoadMore = false;
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                // Advances page and undoes the step when it passes page_count: with page_count 3
                // and page 3, page becomes 4, is put back to 3, and a no-more-content toast shows
                // instead of a request.
                isLoadMore = true;
                page = page + 1;
                if (page > page_count) {
                    page = page - 1;
                    pull_layout.finishLoadMore();
                    ToastUtil.showToast(MyCollectionActivity.this, getString(R.string.no_more_content));
                } else {
                    loadData();
                }
            }
        });
        
    }


    @Override
    public void onItemClick(int position) {
        // Opens the goods detail screen for the tapped row, passing its goods_id under the
        // "goods_id" extra.
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id",dataBeen.get(position).getGoods_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemDeleteClick(int position) {
        // Cancels one collection by its rec_id. The row leaves dataBeen and the adapter only after
        // the server reports success; an error just ends the dialog.
        onDialogStart();
        personalInformationAction.cancelCollection(BaseApplication.user_id
                , dataBeen.get(position).getRec_id(), getClass().getSimpleName(), new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            dataBeen.remove(position);
                            rvAdapter.notifyItemRemoved(position);
                            onDialogEnd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        onDialogEnd();
                    }
                });
    }

    @Override
    public void setAllSelectStatus(String isAllSelect) {
        // Called by the adapter when its items' selection changes; wrapping setChecked in
        // isAdapterChange keeps the checkbox listener from rewriting recId.
        isAdapterChange = true;
        if (isAllSelect.equals("1")) {
            cbCheckAll.setChecked(true);
        } else {
            cbCheckAll.setChecked(false);
        }
        isAdapterChange = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

    }

    private void __bindClicks() {
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty recId means nothing is selected, so a toast shows and no request is
                // sent.
                if (recId.equals("")) {
                    ToastUtil.showToast(MyCollectionActivity.this, "请选择要删除的商品");
                } else {
                    // The server gets recId without its trailing comma: "12,15," is sent as
                    // "12,15".
                    onDialogStart();
                    // the request tag here is the simple name of this listener class
                    personalInformationAction.cancelCollection(BaseApplication.user_id, recId.substring(0, recId.length()
                            - 1), getClass().getSimpleName(), new ActionCallbackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            try {
                                List<Integer> indexes = new ArrayList<>();
                                for(int i=0;i<dataBeen.size();i++){
                                    // Prefixing recId with a comma and wrapping each id in commas
                                    // matches whole ids only: ",12,15," contains ",15," but not
                                    // ",5,", so an item with id 5 is kept.
                                    if(("," + recId).indexOf("," + dataBeen.get(i).getRec_id() + ",")!=-1){
                                        indexes.add(i);
                                    }
                                }
                                // indexes are ascending, and each removal shifts later rows up by
                                // one, so subtracting the count already removed keeps them right:
                                // indexes 1 and 3 remove position 1, then position 2.
                                int count = 0;
                                for(int i=0;i<indexes.size();i++){
                                    // Integer minus int unboxes to int, so this calls remove by
                                    // position, not remove by object.
                                    dataBeen.remove(indexes.get(i)-count);
                                    count++;
                                }
                                rvAdapter.notifyDataSetChanged();
                                // After deletion the selection is cleared, and every remaining
                                // item's edit flag and the activity's editMode are flipped, which
                                // hides the bottom bar when edit mode was on.
                                recId = "";
                                for (ListBean datum : rvAdapter.getDatas()) {
                                    boolean editModeTemp = datum.isEditMode() ? false : true;
                                    datum.setEditMode(editModeTemp);
                                }
                                editMode = editMode ? false : true;
                                if (editMode) {
                                    clBottom.setVisibility(View.VISIBLE);
                                } else {
                                    clBottom.setVisibility(View.GONE);
                                }

                                onDialogEnd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(String msg) {
                            onDialogEnd();
                        }
                    });
                }
            }
        });
    }


    private void __bindViews() {
        // init calls this before initParams, which uses these fields.
        rv = (RecyclerView) findViewById(R.id.rv);
        ivHorLine0 = (ImageView) findViewById(R.id.iv_hor_line_0);
        cbCheckAll = (CheckBox) findViewById(R.id.cb_check_all);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        clBottom = (ConstraintLayout) findViewById(R.id.cl_bottom);
        pull_layout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
    }

    RecyclerView rv;
    ImageView ivHorLine0;
    CheckBox cbCheckAll;
    Button btnDelete;
    ConstraintLayout clBottom;
    PullToRefreshLayout pull_layout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(receiver);
    }

    /**
     * Performs the same batch delete as the delete button's listener, but tags the request with
     * this activity's simple class name.
     */
    public void onClick() {
        if (recId.equals("")) {
            ToastUtil.showToast(this, "请选择要删除的商品");
        } else {
            onDialogStart();
            personalInformationAction.cancelCollection(BaseApplication.user_id, recId.substring(0, recId.length()
                    - 1), getClass().getSimpleName(), new ActionCallbackListener() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        List<Integer> indexes = new ArrayList<>();
                        for(int i=0;i<dataBeen.size();i++){
                            if(("," + recId).indexOf("," + dataBeen.get(i).getRec_id() + ",")!=-1){
                                indexes.add(i);
                            }
                        }
                        int count = 0;
                        for(int i=0;i<indexes.size();i++){
                            dataBeen.remove(indexes.get(i)-count);
                            count++;
                        }
                        rvAdapter.notifyDataSetChanged();
                        recId = "";
                        for (ListBean datum : rvAdapter.getDatas()) {
                            boolean editModeTemp = datum.isEditMode() ? false : true;
                            datum.setEditMode(editModeTemp);
                        }
                        editMode = editMode ? false : true;
                        if (editMode) {
                            clBottom.setVisibility(View.VISIBLE);
                        } else {
                            clBottom.setVisibility(View.GONE);
                        }

                        onDialogEnd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String msg) {
                    onDialogEnd();
                }
            });
        }
    }
}
