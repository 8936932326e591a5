/*
 * Shows goods in a grid, loaded a page at a time from GoodsActionImpl.goods_list_post using the
 * category, brand, keyword, filter and sort held in fields. Intent extras set the starting
 * category, brand, keywords and filter. The four sort tabs and the search button change those
 * fields, reset currentPage to 1 and call loadData. Each response updates totalPage and goes to
 * fillView, which replaces the list when currentPage is 1 and appends to it otherwise, so
 * currentPage decides whether a load replaces or extends the grid. Pull-to-refresh, load-more and
 * a registered broadcast all use the same loadData path.
 */
package com.bradano.dongda.activity.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.GoodsListBean;
import com.bradano.action.impl.GoodsActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.HomeGoodsAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 商品列表页面
 */

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
    private GoodsActionImpl goodsAction;
    private HomeGoodsAdapter goodsAdapter;
    LinearLayout layoutBack;
    EditText et_search;
    FrameLayout homeSearchTvLayout;
    TextView tvSerach;
    TextView tvType1;
    LinearLayout layoutType1;
    TextView tvType2;
    ImageView img_select_icon;
    LinearLayout layoutType2;
    TextView tvType3;
    LinearLayout layoutType3;
    TextView tvType4;
    LinearLayout layoutType4;
    GridView goodsGridView;
    PullToRefreshLayout ptrl;

    private List<GoodsBean> goodsLists = new ArrayList<>();

    private boolean isLoadMore = true;

    int lastVisibleItem;
    int fVisibleItem;

    /**
     * Null until initData sets it; with no extras bundle and no Keywords or Filter extra, it is
     * still null when passed to goods_list_post.
     */
    private String cat_id;//分类id
    private String order = "";//排序 desc asc
    //  shop_price  价格
    //  sold_count  热销
    private String sort = "";
    //  过滤商品 is_new 新品
    private String filter = "";
    private String keywords = "";//关键字搜索
    /**
     * Pages count from 1. totalPage starts at 1 and is overwritten by each successful response, so
     * load-more offers no further page until a response reports more.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * Sent unchanged with every request.
     */
    private String supplier_id = "-1";
    private String brand_id = "";

    @Override
    public String setTopTitle() {
        return getString(R.string.Classification_of_goods);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_goods_lists;
    }

    @Override
    public void init() {
        layoutBack = findViewById(R.id.layout_back);
        et_search = findViewById(R.id.et_search);
        homeSearchTvLayout = findViewById(R.id.home_search_tv_layout);
        tvSerach = findViewById(R.id.tv_serach);
        tvType1 = findViewById(R.id.tv_type_1);
        layoutType1 = findViewById(R.id.layout_type_1);
        tvType2 = findViewById(R.id.tv_type_2);
        img_select_icon = findViewById(R.id.img_select_icon);
        layoutType2 = findViewById(R.id.layout_type_2);
        tvType3 = findViewById(R.id.tv_type_3);
        layoutType3 = findViewById(R.id.layout_type_3);
        tvType4 = findViewById(R.id.tv_type_4);
        layoutType4 = findViewById(R.id.layout_type_4);
        goodsGridView = findViewById(R.id.goods_GridView);

        layoutBack.setOnClickListener(this);
        layoutType1.setOnClickListener(this);
        layoutType2.setOnClickListener(this);
        layoutType3.setOnClickListener(this);
        layoutType4.setOnClickListener(this);

        ptrl = findViewById(R.id.ptrl);

        // initData must run before loadData so that the first request carries the values from the
        // extras; intView installs the refresh and item-click listeners before any data arrives.
        setNoTitleBar();
        initTitle();
        initData();
        loadAagin();
        intView();
        onDialogStart();
        loadData();

        // Any broadcast with this action reloads the list from page 1. It is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradano.hunuoshop");
        registerReceiver(receiver, filter);
    }

    private void initTitle() {
    }

    private void initData() {
        goodsAction = new GoodsActionImpl(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives cat_id "0" and an empty brand_id.
            cat_id = bundle.getString("cat_id", "0");
            brand_id = bundle.getString("brand_id", "");
        }

        String keywordStr = getIntent().getStringExtra("Keywords");
        // A Keywords or Filter extra forces cat_id to "0" and overrides any cat_id from the
        // bundle; if both extras are present, both are applied.
        if (keywordStr != null && !keywordStr.equals("")) {
            cat_id = "0";
            keywords = keywordStr;
        }

        String filterStr = getIntent().getStringExtra("Filter");
        if (filterStr != null && !filterStr.equals("")) {
            cat_id = "0";
            filter = filterStr;
        }

    }

    /**
     * 设置刷新监听和GridView点击事件
     */
    private void intView() {
        img_select_icon.setImageResource(R.mipmap.slect_up_icon);

        // The page opens with the first tab highlighted and the up arrow showing, matching the
        // empty order and sort.
        updateButtonStatus(0);

        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                currentPage = 1;
                loadData();
            }

            @Override
            public void loadMore() {
                // The page is increased first and rolled back if it passes totalPage; with
                // totalPage 3 and currentPage 3, the request would be page 4, so it returns to 3,
                // stops the spinners and shows the no-more toast.
                currentPage++;
                if (currentPage <= totalPage) {
                    loadData();
                } else {
                    currentPage--;
                    if (ptrl != null) {
                        ptrl.finishRefresh();
                        ptrl.finishLoadMore();
                    }
                    Toast.makeText(GoodsListActivity.this, getString(R.string.no_more_content), Toast.LENGTH_SHORT).show();
                }
            }
        });

        /**
         * GridView item click event
         */
        goodsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);

                // goodsAdapter is created by fillView only after a first page with items, and the
                // grid has no items to click until then.
                GoodsBean model = goodsAdapter.getItem(position);

                Bundle value = new Bundle();
                value.putString("goods_id", model.getGoods_id());
                intent.putExtras(value);

                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        // The page size is fixed at "10", and currentPage is sent as a string; the two empty
        // strings are passed as given.
        goodsAction.goods_list_post(BaseApplication.user_id,
                cat_id,
                supplier_id,
                brand_id,
                "",
                "",
                "10",
                String.valueOf(currentPage),
                order,
                sort,
                filter,
                keywords,
                new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object data) {

                        // The dialog is closed before parsing, so it also closes if parsing
                        // throws.
                        onDialogEnd();
                        try {
                            if (ptrl != null) {
                                ptrl.finishRefresh();
                                ptrl.finishLoadMore();
                            }

                            GoodsListBean parser = (GoodsListBean) data;

                            // A response with a missing data or pager object throws here and is
                            // caught, leaving totalPage and the grid as they were.
                            totalPage = parser.getData().getPager().getPage_count();
                            fillView(parser);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        onDialogEnd();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        if (ptrl != null) {
                            ptrl.finishRefresh();
                            ptrl.finishLoadMore();
                        }

                        Toast.makeText(GoodsListActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void fillView(GoodsListBean parser) {
        try {
            // Page 1 replaces the content: an empty result switches to the empty view, and
            // otherwise the list is shown.
            if (currentPage <= 1) {
                if (parser.getData().getList() == null || parser.getData().getList().size() <= 0) {
                    // 2: 空数据视图
                    ptrl.showView(2);
                } else {
                    // The adapter is created once; after that its mList is cleared and refilled in
                    // place, so the grid keeps the same adapter.
                    if (goodsAdapter == null) {
                        goodsAdapter = new HomeGoodsAdapter(parser.getData().getList(), this, R.layout.item_home_goods);
                        goodsGridView.setAdapter(goodsAdapter);
                    } else {
                        goodsAdapter.mList.clear();
                        goodsAdapter.mList.addAll(parser.getData().getList());
                        goodsAdapter.notifyDataSetChanged();
                    }
                    // 0: 内容视图
                    ptrl.showView(0);
                }

            } else {

                // Later pages are appended to the existing list. Any exception, such as a missing
                // list, is caught and printed, and the grid stays unchanged.
                goodsAdapter.mList.addAll(parser.getData().getList());
                goodsAdapter.notifyDataSetChanged();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Held in a field so that the same instance is registered in init and unregistered in
     * onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1, as a refresh does, so fillView replaces the list.
            currentPage = 1;
            loadData();
        }
    };

    /**
     * Clears order, sort and filter, so the request narrows only by category, brand and keywords;
     * the arrow goes back to up.
     */
    private void loadZongHe() {
        img_select_icon.setImageResource(R.mipmap.slect_up_icon);
        order = "";// asc desc
        sort = "";
        filter = "";
        loadData();
    }

    private void sortPrice() {
        // The order flips only when the list is already sorted by price. From the start, the first
        // tap keeps order "" and shows the down arrow, the second sets "asc" with the up arrow,
        // and the third sets "desc" with the down arrow.
        if (TextUtils.equals(sort, "shop_price")) {
            order = TextUtils.equals(order, "asc") ? "desc" : "asc";
        }

        img_select_icon.setImageResource(TextUtils.equals(order, "asc") ? R.mipmap.slect_up_icon : R.mipmap.slect_down_icon);
        sort = "shop_price";
        filter = "";

        loadData();
    }

    /**
     * Asks for new goods only, through filter "is_new", and drops any sort.
     */
    private void loadXinPin() {
        img_select_icon.setImageResource(R.mipmap.slect_up_icon);
        order = "";
        sort = "";
        filter = "is_new";

        loadData();
    }

    private void sortHotSell() {
        // Sorts by sales with an empty order and leaves the arrow icon as it was.
        order = "";
        sort = "sold_count";
        filter = "";

        loadData();
    }

    private void updateButtonStatus(int index) {
        // All four labels are reset to grey and then the chosen one is coloured; an index outside
        // 0 to 3 leaves all four grey.
        tvType1.setTextColor(ContextCompat.getColor(this, R.color.grey_33));
        tvType2.setTextColor(ContextCompat.getColor(this, R.color.grey_33));
        tvType3.setTextColor(ContextCompat.getColor(this, R.color.grey_33));
        tvType4.setTextColor(ContextCompat.getColor(this, R.color.grey_33));

        if (index == 0) {
            tvType1.setTextColor(ContextCompat.getColor(this, R.color.red_c0));
        } else if (index == 1) {
            tvType2.setTextColor(ContextCompat.getColor(this, R.color.red_c0));
        } else if (index == 2) {
            tvType3.setTextColor(ContextCompat.getColor(this, R.color.red_c0));
        } else if (index == 3) {
            tvType4.setTextColor(ContextCompat.getColor(this, R.color.red_c0));
        }
    }

    @Override
    public void onClick(View v) {
        // Every sort or search starts again from page 1, so fillView replaces the list.
        currentPage = 1;
        // The tab chain and the switch below both run for every click; the tab ids match no switch
        // case, so only one branch acts. None of the sort methods touch keywords, so a search term
        // stays in effect across tab changes.
        if (v.getId() == R.id.layout_type_1) {
            updateButtonStatus(0);

            loadZongHe();
        } else if (v.getId() == R.id.layout_type_2) {
            updateButtonStatus(1);
            sortPrice();
        } else if (v.getId() == R.id.layout_type_3) {
            updateButtonStatus(2);
            loadXinPin();
        } else if (v.getId() == R.id.layout_type_4) {
            updateButtonStatus(3);
            sortHotSell();
        }

        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_serach: {
                // Blank input clears keywords, so the reload falls back to category, brand and
                // filter.
                String searchKey = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    keywords = searchKey;
                    loadData();
                } else {
                    keywords = "";
                    loadData();
                }
            }
            break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(receiver);
    }

}
