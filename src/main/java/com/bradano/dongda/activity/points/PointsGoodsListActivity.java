/*
 * Shows points-mall goods in a pull-to-refresh grid, loaded from the server one page at a time.
 * init finds the views, installs the listeners, opens the loading dialog and requests page 1. The
 * refresh and load-more listeners set the shared fields page and isLoadMore before calling
 * loadData. The response callback reads those fields to decide whether to replace or append the
 * goods, and stores page_count, which bounds later load-more requests. Tapping a cell opens
 * PointsGoodsDetailActivity with that item's goods id.
 */
package com.bradano.dongda.activity.points;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.PointsMall;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.PointsGoodsAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城列表
 */
public class PointsGoodsListActivity extends BaseActivity {
    GridView goodsGridView;
    PullToRefreshLayout pullContainer;
    View empty_view;
    /**
     * The adapter is built over this very list, so responses change it in place and then call
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<PointsMall.DataBean.GoodsListBean> goods_list;
    private PointsGoodsAdapter goodsAdapter;
    /**
     * Chooses append (true) or replace (false) in the response callback; each listener sets it
     * before it calls loadData.
     */
    private boolean isLoadMore = false;
    /**
     * Page requested next, counted from 1; page_count is the total page count from the latest
     * response and caps load-more.
     */
    int page = 1;
    int page_count;
    int fVisibleItem;
    /**
     * Written on every onScroll and read when scrolling stops, to tell whether the last adapter
     * item is on screen.
     */
    int lastVisibleItem;
    private PersonalInformationActionImpl personalInformationAction;

    @Override
    public String setTopTitle() {
        return getString(R.string.points_mall);
    }

    @Override
    public void init() {
        goodsGridView = (GridView) findViewById(R.id.goods_GridView);
        pullContainer = (PullToRefreshLayout) findViewById(R.id.pull_container);
        // Views are looked up first because intView attaches listeners to them.
        loadAagin();
        intView();
        // The dialog opened here is closed by onDialogEnd in both the success and the error
        // callback.
        onDialogStart();
        loadData();
    }

    private void intView() {
        goods_list = new ArrayList<>();
        // Must exist before loadData runs, since loadData calls it without a null check.
        personalInformationAction = new PersonalInformationActionImpl(this);
        pullContainer.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A pull-down always starts over from page 1 in replace mode.
                isLoadMore = false;
                page = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                // The page is raised before the check and lowered again when it passes the end.
                // For example, with page_count 3 and page 3, page becomes 4, which is greater than
                // 3, so the toast shows, page goes back to 3 and the spinner is stopped here,
                // because no request will finish it.
                page++;
                isLoadMore = true;
                if (page > page_count) {
                    ToastUtil.showToast(PointsGoodsListActivity.this, "没有更多数据了！");
                    page--;
                    pullContainer.finishLoadMore();
                } else {
                    loadData();
                }
            }
        });

        goodsAdapter = new PointsGoodsAdapter(goods_list, this, R.layout.item_points_goods);
        goodsGridView.setAdapter(goodsAdapter);
        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(PointsGoodsListActivity.this, PointsGoodsDetailActivity.class);
                // The position indexes goods_list directly, which holds because the adapter shows
                // that same list.
                intent.putExtra("Goods_id", goods_list.get(position).getGoods_id());
                startActivity(intent);
            }
        });
        goodsGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Bottom test: with 20 items, the last visible position 19 plus 1 equals
                // getCount() of 20.
                if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem + 1 == goodsAdapter.getCount()) {
                    // 当前记录数 = 适配器数量  滚动到底部
                    if (!isLoadMore) {
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                fVisibleItem = firstVisibleItem;
                lastVisibleItem = view.getLastVisiblePosition();
            }
        });
    }

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(BaseApplication.user_id)) {
            String user_id = BaseApplication.user_id;
        }
        // Sends the current page as a string along with a fixed "10" and the class's simple name;
        // the response comes back through the callback below.
        personalInformationAction.pointsMall("0", BaseApplication.user_id, "DESC", "goods_id", page + "", "10", getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object o) {
                try {
                    if (pullContainer != null) {
                        // Both spinners are stopped whichever one started the request.
                        pullContainer.finishRefresh();
                        pullContainer.finishLoadMore();
                    }
                    onDialogEnd();
                    PointsMall mall= (PointsMall) o;
                    // Taken from every response, so loadMore's bound follows the server's latest
                    // total.
                    page_count=mall.getData().getPager().getPage_count();
                    if(isLoadMore){
                        goods_list.addAll(mall.getData().getGoods_list());
                    }else {
                        // On a refresh the list is replaced only when the response has items. A
                        // null or empty list leaves goods_list as it was and calls showView(2)
                        // instead of showView(0).
                        if(mall.getData().getGoods_list()!=null&&mall.getData().getGoods_list().size()>0) {
                            goods_list.clear();
                            goods_list.addAll(mall.getData().getGoods_list());
                            pullContainer.showView(0);
                        }else {
                            pullContainer.showView(2);
                        }
                    }
                    goodsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A failed cast or a missing field lands here. The spinners and dialog were
                    // already closed above, so the screen is not left loading.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorEvent) {

                // The error path only ends the spinners and the dialog; goods_list, page and
                // page_count keep their values.
                if (pullContainer != null) {
                    pullContainer.finishRefresh();
                    pullContainer.finishLoadMore();
                }
                onDialogEnd();
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_points_goods_lists;
    }
    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }
}
