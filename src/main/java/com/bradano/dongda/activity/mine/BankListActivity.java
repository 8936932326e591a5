/*
 * Lists the user's bank cards in a paged pull-to-refresh list and hands a chosen card back to the
 * caller. The page and isLoadMore fields steer loadData: a refresh sets page 1 and replaces the
 * adapter data, while load-more moves to the list's next page and appends. The add icon opens
 * AddBankCardActivity, and a Refresh flag in its result triggers a reload. Picking a card through
 * IGetBankInformation stores its name and id, then finishes. finish always puts BankName and
 * CardId into the result with AppConfig.RequestCode_UpdataInfo, so leaving without a pick returns
 * an empty name and a null id.
 */
package com.bradano.dongda.activity.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.BankList;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.weiget.PullToRefreshListener;
import com.bradano.common.weiget.PullToRefreshRecyclerView;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.BankListAdapter;
import com.bradano.dongda.myinterface.IGetBankInformation;
import com.bradano.dongda.uitls.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity implements IGetBankInformation {
    PullToRefreshRecyclerView pull_RecyclerView;
    private BankListAdapter bankListAdapter;
    private List<BankList.DataBean.ListBean> listBeen;
    private PersonalInformationActionImpl personalInformationAction;
    /**
     * Starts at 0, so the first load from init sends page "0"; only onRefresh sets it to 1, and
     * load-more takes it from the list.
     */
    private int page;
    /**
     * When true, the next response is appended to the adapter; when false, it replaces the
     * adapter's data.
     */
    private boolean isLoadMore;
    /**
     * Request code for the add-card screen. onActivityResult does not check it and looks only at
     * the Refresh extra.
     */
    private static int REFRESH = 1;
    /**
     * Starts empty and is emptied again by deleteBankInformation, so finish returns "" when no
     * card is chosen.
     */
    private String bankName = "";
    private String card_id;

    @Override
    public String setTopTitle() {
        return getString(R.string.my_banklist);
    }

    @Override
    public void init() {
        pull_RecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_RecyclerView);
        personalInformationAction = new PersonalInformationActionImpl(this);
        listBeen = new ArrayList<>();
        loadAagin();

        getRight_img().setVisibility(View.VISIBLE);
        getRight_img().setImageResource(R.mipmap.icon_addbtn);

        //添加Item
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankListActivity.this, AddBankCardActivity.class);
                startActivityForResult(intent, REFRESH);
            }
        });

        //设置Adapter
        bankListAdapter = new BankListAdapter(this, R.layout.item_bankcard, listBeen);
        pull_RecyclerView.setAdapter(bankListAdapter);

        //设置RecyclerView LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        pull_RecyclerView.setLayoutManager(layoutManager);

        //开启下拉刷新
        pull_RecyclerView.setPullRefreshEnabled(true);
        //添加下拉刷新监听
        pull_RecyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The list's own paging is reset together with page, so later load-more steps
                // count from page 1 again.
                pull_RecyclerView.turnFirstPage();
                isLoadMore = false;
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // After a 500 ms delay, the page number is read back and loaded only when
                // turnNextPage reports another page; otherwise nothing is requested.
                pull_RecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoadMore = true;
                        if (pull_RecyclerView.turnNextPage()) {
                            page = pull_RecyclerView.getPage();
                            pull_RecyclerView.stopLoadMore();
                            loadData();
                        }
                    }
                }, 500L);
            }
        });

        onDialogStart();
        loadData();

    }

    @Override
    public void loadData() {
        // page is sent as a string, with a fixed page size of "10".
        personalInformationAction.bankList(BaseApplication.user_id, page + "", "10",
                getClass().getSimpleName(), new ActionCallbackListener() {

                    @Override
                    public void onSuccess(Object response) {
                        onDialogEnd();
                        try {
                            List<BankList.DataBean.ListBean> pageList = ((BankList) response).getData().getList();
                            if (pull_RecyclerView != null) {
                                pull_RecyclerView.setRefreshComplete();
                                // The server's page count tells the list when turnNextPage should
                                // stop advancing.
                                pull_RecyclerView.setTotalPage(((BankList) response).getData().getPager().getPage_count());
                            }
                            if (isLoadMore) {
                                bankListAdapter.addDatas(pageList);
                            } else {
                                bankListAdapter.updatalist(pageList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        onDialogEnd();
                        // The refresh indicator is also stopped on failure, so the list is not
                        // left in its refreshing state.
                        if (pull_RecyclerView != null) {
                            pull_RecyclerView.setRefreshComplete();
                        }
                    }
                });
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_list_view;
    }

    @Override
    public void finish() {
        // The card data is put on the starting intent, and this runs on every finish, including a
        // back press.
        Intent intent = getIntent();
        intent.putExtra("BankName",bankName);
        intent.putExtra("CardId",card_id);
        setResult(AppConfig.RequestCode_UpdataInfo, intent);
        super.finish();
    }

    @Override
    public void getBankInformation(BankList.DataBean.ListBean listBean) {
        // The card's card_name is what goes back to the caller as BankName.
        bankName = listBean.getCard_name();
        card_id = listBean.getId();
        finish();
    }

    @Override
    public void deleteBankInformation() {
        // Only the name is cleared, and card_id keeps its last value.
        bankName = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // When the add-card screen closes without setting a result, data is null. The
            // NullPointerException is caught and nothing reloads. A Refresh result reloads the
            // current page value and replaces the list.
            boolean Refresh = data.getBooleanExtra("Refresh", false);
            if (Refresh) {
                isLoadMore = false;
                loadData();
            }
        } catch (NullPointerException e) {

        }

    }
}
