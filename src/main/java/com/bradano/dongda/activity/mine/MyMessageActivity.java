/*
 * Shows the user's messages as a paged list with pull-to-refresh, a mark-all-read action and
 * per-message delete. onCreate sets the layout and calls init, which binds views and clicks,
 * creates the loading dialog and MessageActionImpl, loads page 1 and installs the refresh
 * listener. loadData fetches page_size messages for the current page. The first page goes through
 * initList, which builds a new adapter and takes page_count, while later pages are appended by
 * updataList. Deletes, the read action and results from started activities all edit listBeen in
 * place and notify myMessageRVAdapter.
 */
package com.bradano.dongda.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.MessageBean;
import com.bradano.action.bean.MessageBean.DataBean.ListBean;
import com.bradano.action.impl.MessageActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.MyMessageRVAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.List;

public class MyMessageActivity extends AppCompatActivity implements MyMessageRVAdapter.OnActionCallback, View.OnClickListener {

    RecyclerView                rv;
    private List<ListBean> listBeen;
    private MyMessageRVAdapter          myMessageRVAdapter;
    private int                         page         = 1;
    private int                         page_size    = 10;
    private MessageActionImpl messageAction;
    private LoadingDialog               loadingDialog;
    /**
     * Starts at 1, so a load-more before any response shows a toast instead of sending a request;
     * only first-page responses update it, in initList.
     */
    private int                         page_count   = 1;
    /**
     * True appends the next page through updataList; false rebuilds the list through initList.
     */
    private boolean                     isLoadMoer   = false;
    public static final int     DELETE_DETAIL = 2;
    PullToRefreshLayout pull_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        init();
    }

    private void __bindViews() {
        rv = (RecyclerView) findViewById(R.id.rv);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHaveRead = (TextView) findViewById(R.id.tv_have_read);
        pull_layout = (PullToRefreshLayout) findViewById(R.id.pull_layout);
    }

    private void __bindClicks() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_have_read).setOnClickListener(this);
    }

    ImageView ivBack;
    TextView tvTitle;
    TextView tvHaveRead;


    public void init() {
        // Views are bound first because the lines below use them; the refresh listener is
        // installed after the first request is sent.
        __bindViews();
        __bindClicks();
        loadingDialog = new LoadingDialog(this);
        messageAction = new MessageActionImpl(this, BaseApplication.user_id);


        tvTitle.setText(getString(R.string.my_message));
        ivBack.setColorFilter(ContextCompat.getColor
                (this, R.color.white));
        loadData();
        pull_layout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isLoadMoer = false;
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                isLoadMoer = true;
                // With page_count 2 and page 2, page becomes 3, exceeds the total, is set back to
                // 2, and a no-more-content toast shows.
                page = page + 1;
                if (page > page_count) {
                    page = page - 1;
                    pull_layout.finishLoadMore();
                    ToastUtil.showToast(MyMessageActivity.this, getString(R.string.no_more_content));
                } else {
                    loadData();
                }
            }
        });

    }

    public void loadData() {
        // The dialog is shown for every load, including refresh and load-more, and dismissed in
        // both callbacks.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        messageAction.my_message(page, page_size, getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }


                    MessageBean.DataBean dataBean = ((MessageBean) data).getData();
                    //设置适配器
                    if (!isLoadMoer) {
                        initList(dataBean);
                    } else {
                        updataList(dataBean);
                    }
                    // The pull layout is finished after the list is updated; if building the list
                    // throws, this step is skipped.
                    if (pull_layout != null) {
                        pull_layout.finishRefresh();
                        pull_layout.finishLoadMore();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A failed load-more gives its page back, so the next one asks for it again.
                if (isLoadMoer) {
                    page = page - 1;
                }
                if (pull_layout != null) {
                    pull_layout.finishRefresh();
                    pull_layout.finishLoadMore();
                }
                ToastUtil.showToast(MyMessageActivity.this, msg);
            }
        });
    }

    private void updataList(MessageBean.DataBean dataBean) {
        List<ListBean> listBeens = dataBean.getList();
        // A null or empty page appends nothing and leaves the adapter as it was.
        if (listBeens != null && listBeens.size() > 0) {
            listBeen.addAll(listBeens);
            myMessageRVAdapter.updatalist(listBeen);
        }
    }

    /**
     * Replaces listBeen with the response list and takes page_count from its pager. A non-empty
     * list gets a fresh adapter and layout manager; an empty one switches pull_layout to view 2
     * without touching the adapter; a null list changes neither.
     */
    private void initList(MessageBean.DataBean dataBean) {
        listBeen = dataBean.getList();
        page_count = dataBean.getPager().getPage_count();
        if (listBeen != null) {
            LinearLayoutManager manager = new LinearLayoutManager(MyMessageActivity.this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            if (listBeen != null && listBeen.size() > 0) {
                myMessageRVAdapter = new MyMessageRVAdapter(this, R.layout.item_my_message,
                        listBeen);
                rv.setAdapter(myMessageRVAdapter);
                rv.setLayoutManager(manager);
                pull_layout.showView(0);
            } else {
               pull_layout.showView(2);
            }
            
        }
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_have_read:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // Marks all messages read on the server, then sets readed to "1" on every loaded
                // item and redraws; an error only dismisses the dialog.
                messageAction.haveRead(getClass().getSimpleName(), new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            for (int i = 0; i < listBeen.size(); i++) {
                                listBeen.get(i).setReaded("1");
                            }
                            myMessageRVAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(String msg) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onItemDeleteClick(int position) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Deletes by the message's l_id; the row leaves listBeen and the adapter only after the
        // server reports success.
        messageAction.deleteMyNews(listBeen.get(position).getL_id(), getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    listBeen.remove(position);
                    myMessageRVAdapter.notifyItemRemoved(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String l_id = data.getStringExtra("message_id");
            for (int i = 0; i < listBeen.size(); i++) {
                if (listBeen.get(i).getL_id().equals(l_id)) {
                    listBeen.remove(i);
                    myMessageRVAdapter.notifyItemRemoved(i);
                }
            }
        } catch (NullPointerException e) {

        }
    }
}
