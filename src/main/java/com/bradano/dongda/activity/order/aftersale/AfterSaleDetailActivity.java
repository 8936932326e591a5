/*
 * Shows the detail of one after-sale request whose id arrives in the bundle under "order_id". init
 * runs only with a bundle and calls initView, initParams and loadData in that order. The views
 * must be found before the product list is configured, and the product adapter must exist before
 * the response arrives, because initViewData hands the goods list to it. A single request fills
 * the text fields and the product list; on error or failure it only closes the loading dialog.
 */
package com.bradano.dongda.activity.order.aftersale;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.BackOrderBean;
import com.bradano.action.bean.GoodsBean;
import com.bradano.action.impl.OrderActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.bradano.dongda.uitls.NormalLLRVDecoration;
import com.bradano.dongda.ybq.adapter.AfterSaleProductRVAdapter;
import com.bradano.httpapi.http.RequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货/退款申请详情
 */
public class AfterSaleDetailActivity extends BaseActivity {
    protected TextView tvAfterSaleSnHint;
    protected TextView tvAfterSaleSn;
    protected TextView tvOrderStatusHint;
    protected TextView tvOrderStatus;
    protected TextView tvAfterSaleDateHint;
    protected TextView tvAfterSaleDate;
    protected TextView tvOrderInfoHint;
    protected RecyclerView rv;
    protected ImageView ivHorLine0;
    protected TextView tvOrderSnHint;
    protected TextView tvOrderSn;
    protected TextView tvOrderDateHint;
    protected TextView tvOrderDate;
    protected TextView tvOrderAmountHint;
    protected TextView tvOrderAmount;
    protected TextView tvAfterSaleInfoHint;
    protected TextView tvAfterSaleTypeHint;
    protected TextView tvAfterSaleType;
    protected ImageView ivHorLine1;
    protected TextView tvReturnAmountHint;
    protected TextView tvReturnAmount;
    protected ImageView ivHorLine2;
    protected TextView tvAfterSaleReasonHint;
    protected TextView tvAfterSaleReason;

    private AfterSaleProductRVAdapter productRVAdapter;
    /**
     * Builds the detail request; it is created first in init, before the bundle check.
     */
    private OrderActionImpl orderApi;
    /**
     * After-sale id from the bundle, sent with the user id to getUserBackOrderDetail.
     */
    private String back_id;


    @Override
    public int setLayout() {
        return R.layout.activity_after_sale_detail;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.order_detail);
    }


    @Override
    public void init() {
        orderApi = new OrderActionImpl(this);


        if (bundle != null) {
            back_id = bundle.getString("order_id");
            // loadAagin runs before the views are located and before the first load starts.
            loadAagin();
            initView();
            initParams();
            loadData();
        }
    }

    @Override
    public void loadData() {
        onDialogStart();
        // The listener is attached to the request object that getUserBackOrderDetail returns.
        orderApi.getUserBackOrderDetail(BaseApplication.user_id, back_id)
                .setiRequestListener(new RequestBean.IRequestListener() {
                    @Override
                    public void onSuccess(String action, Object data) {

                        try {
                            BackOrderBean backOrderBean = (BackOrderBean) data;
                            // onDialogEnd sits inside the try after initViewData, so it runs only
                            // when every field was set.
                            initViewData(backOrderBean);
                            onDialogEnd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String errorEvent) {
                        // No message is shown on error, and the fields stay as they were.
                        onDialogEnd();
                    }

                    @Override
                    public void onFailure(int error, String errorEvent) {
                        onDialogEnd();
                    }
                });

    }

    /**
     * Copies the response's fields into the text views. The same add time fills both the
     * after-sale date and the order date, and refund_money_1 fills both the order amount and the
     * return amount.
     */
    private void initViewData(BackOrderBean backOrderBean) {
        tvAfterSaleSn.setText(backOrderBean.getBack_id());
        tvOrderStatus.setText(backOrderBean.getStatus_back());
        tvAfterSaleDate.setText(backOrderBean.getAdd_time());

        tvOrderSn.setText(backOrderBean.getOrder_sn());
        tvOrderDate.setText(backOrderBean.getAdd_time());
        tvOrderAmount.setText(backOrderBean.getRefund_money_1());

        tvAfterSaleReason.setText(backOrderBean.getBack_reason());
        // The after-sale type field shows the refund status text.
        tvAfterSaleType.setText(backOrderBean.getStatus_refund());
        tvReturnAmount.setText(backOrderBean.getRefund_money_1());

        // The product list is replaced with the response's goods list through the adapter created
        // in initParams.
        productRVAdapter.updatalist(backOrderBean.getGoods_list());
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    /**
     * Only locates views by id; it must run before initParams, which uses rv.
     */
    private void initView() {
        tvAfterSaleSnHint = (TextView) findViewById(R.id.tv_after_sale_sn_hint);
        tvAfterSaleSn = (TextView) findViewById(R.id.tv_after_sale_sn);
        tvOrderStatusHint = (TextView) findViewById(R.id.tv_order_status_hint);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvAfterSaleDateHint = (TextView) findViewById(R.id.tv_after_sale_date_hint);
        tvAfterSaleDate = (TextView) findViewById(R.id.tv_after_sale_date);
        tvOrderInfoHint = (TextView) findViewById(R.id.tv_order_info_hint);
        rv = (RecyclerView) findViewById(R.id.rv);
        ivHorLine0 = (ImageView) findViewById(R.id.iv_hor_line_0);
        tvOrderSnHint = (TextView) findViewById(R.id.tv_order_sn_hint);
        tvOrderSn = (TextView) findViewById(R.id.tv_order_sn);
        tvOrderDateHint = (TextView) findViewById(R.id.tv_order_date_hint);
        tvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        tvOrderAmountHint = (TextView) findViewById(R.id.tv_order_amount_hint);
        tvOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
        tvAfterSaleInfoHint = (TextView) findViewById(R.id.tv_after_sale_info_hint);
        tvAfterSaleTypeHint = (TextView) findViewById(R.id.tv_after_sale_type_hint);
        tvAfterSaleType = (TextView) findViewById(R.id.tv_after_sale_type);
        ivHorLine1 = (ImageView) findViewById(R.id.iv_hor_line_1);
        tvReturnAmountHint = (TextView) findViewById(R.id.tv_return_amount_hint);
        tvReturnAmount = (TextView) findViewById(R.id.tv_return_amount);
        ivHorLine2 = (ImageView) findViewById(R.id.iv_hor_line_2);
        tvAfterSaleReasonHint = (TextView) findViewById(R.id.tv_after_sale_reason_hint);
        tvAfterSaleReason = (TextView) findViewById(R.id.tv_after_sale_reason);

    }

    /**
     * Sets up the product list before any data exists: nested scrolling off, a vertical layout, a
     * divider sized by spacing_line, and an adapter over an empty list that initViewData fills
     * later.
     */
    private void initParams() {
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.addItemDecoration(new NormalLLRVDecoration(
                getResources().getDimensionPixelSize(R.dimen.spacing_line),
                new ColorDrawable(ContextCompat.getColor(this, R.color.grey_f6))));
        List<GoodsBean> lists = new ArrayList();
        productRVAdapter = new AfterSaleProductRVAdapter(this, R.layout.item_after_sale_product, lists);
        rv.setAdapter(productRVAdapter);
    }
}
