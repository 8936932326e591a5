/*
 * Search screen that shows hot search keywords fetched from the goods service and a search history
 * list, and opens GoodsListActivity with a keyword. init binds the views and click handlers, then
 * initParams builds both lists, and only then does loadData start the request. The request's
 * callback appends into the same searchData list the hot search adapter was built with, then
 * notifies the adapter. A tap on a hot keyword and the search button with typed text both end by
 * starting GoodsListActivity with the keyword under the same extra key.
 */
package com.bradano.dongda.activity.goods;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.SearchGood;
import com.bradano.action.impl.GoodsActionImpl;
import com.bradano.common.base.NoTitleBaseActivity;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.dongda.R;
import com.bradano.dongda.ybq.adapter.HotSearchRVAdapter;
import com.bradano.dongda.ybq.adapter.SearchHistoryRVAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.FullVerGLRVDecoration;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品界面
 */
public class SearchProductActivity extends NoTitleBaseActivity implements HotSearchRVAdapter.OnActionCallback, SearchHistoryRVAdapter.OnActionCallback, View.OnClickListener {

    LinearLayout layoutBack;
    EditText etKeyword;
    FrameLayout homeSearchTvLayout;
    TextView tvSerach;
    RecyclerView rvHotSearch;
    ImageView ivClearSearchHistory;
    RecyclerView rvSearchHistory;
    /**
     * Hot keywords; shared by the hot search adapter and onHotSearchClick, so a position from the
     * adapter indexes straight into this list.
     */
    private List<String> searchData;
    private HotSearchRVAdapter hotSearchRVAdapter;
    private SearchHistoryRVAdapter searchHistoryRVAdapter;
    private GoodsActionImpl goodsAction;

    @Override
    public int setLayout() {
        return R.layout.activity_search_product;
    }

    @Override
    public void init() {
        // Created before loadData runs, since loadData calls searchGood on it.
        goodsAction = new GoodsActionImpl(this);
        layoutBack = (LinearLayout) findViewById(R.id.layout_back);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        homeSearchTvLayout = (FrameLayout) findViewById(R.id.home_search_tv_layout);
        tvSerach = (TextView) findViewById(R.id.tv_serach);
        rvHotSearch = (RecyclerView) findViewById(R.id.rv_hot_search);
        ivClearSearchHistory = (ImageView) findViewById(R.id.iv_clear_search_history);
        rvSearchHistory = (RecyclerView) findViewById(R.id.rv_search_history);
        layoutBack.setOnClickListener(this);
        tvSerach.setOnClickListener(this);
        ivClearSearchHistory.setOnClickListener(this);
        // Must run before loadData: the success callback writes to searchData and notifies
        // hotSearchRVAdapter, and both are created in initParams.
        initParams();
        loadData();
    }

    @Override
    public void loadData() {
        // A new dialog is made per call and captured by the callback, so each request dismisses
        // its own dialog on success or error.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // Passes the activity's simple class name along with the callback.
        goodsAction.searchGood(getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A failed cast, a null data list or a null adapter lands in the catch, which only
                // prints the trace and leaves the hot list unchanged.
                try {
                    SearchGood good = (SearchGood) data;
                    // Appends rather than replaces, so calling loadData again adds the fetched
                    // keywords a second time.
                    searchData.addAll(good.getData());
                    hotSearchRVAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // 搜索热词界面
        {
            // Created here, not at field declaration, because the adapter below is given this
            // exact list instance and later additions must reach it.
            searchData = new ArrayList<>();

            // Nested scrolling is turned off for both lists.
            rvHotSearch.setNestedScrollingEnabled(false);
            // Three columns, so for example eight keywords lay out as rows of 3, 3 and 2.
            rvHotSearch.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
            rvHotSearch.addItemDecoration(new FullVerGLRVDecoration(
                    getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus), new ColorDrawable(ContextCompat.getColor(this, R.color.white))));
            hotSearchRVAdapter = new HotSearchRVAdapter(this, R.layout.item_hot_search, searchData, this);
            rvHotSearch.setAdapter(hotSearchRVAdapter);
        }

        // 搜索历史界面
        {
            rvSearchHistory.setNestedScrollingEnabled(false);
            rvSearchHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rvSearchHistory.addItemDecoration(new NormalLLRVDecoration(getResources().getDimensionPixelSize(R.dimen.spacing_line),
                    getResources().getDimensionPixelSize(R.dimen.spacing_normal_plus), new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));

            // The history adapter is filled with ten integers, 0 through 9.
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                list.add(i);
            }
            searchHistoryRVAdapter = new SearchHistoryRVAdapter(this, R.layout.item_search_history, list, this);
            rvSearchHistory.setAdapter(searchHistoryRVAdapter);
        }
    }

    /**
     * 热点搜索点击（监听）
     *
     * @param position 位置
     */
    @Override
    public void onHotSearchClick(int position) {
        Intent intent = new Intent(this, GoodsListActivity.class);
        // Uses the same extra key as the search button path, so the list screen gets the keyword
        // the same way from both.
        intent.putExtra("Keywords", searchData.get(position));
        startActivity(intent);
    }

    /**
     * 搜索历史点击（监听）
     *
     * @param position 位置
     */
    @Override
    public void onSearchHistoryClick(int position) {

    }

    /**
     * 搜索历史移除（监听）
     *
     * @param position 位置
     */
    @Override
    public void onSearchHistoryDeleteClick(int position) {
        // Removal is done by the adapter on its own list.
        searchHistoryRVAdapter.removeItem(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_serach:

                String keyword = etKeyword.getText().toString();
                // An empty field shows a toast and returns, so no list screen is opened; any other
                // text, spaces included, goes through.
                if (keyword.equals("")) {
                    ToastUtil.showToast(SearchProductActivity.this, "搜索内容不能为空");
                    return;
                }
                Intent intent = new Intent(this, GoodsListActivity.class);
                intent.putExtra("Keywords", keyword);
                startActivity(intent);
                break;
        }
    }
}
