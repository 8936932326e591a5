/*
 * Binds one after-sale request card: order number, status, time and refund amount as labelled
 * text, then a nested vertical list of its goods drawn by AfterSaleProductRVAdapter. Only the
 * detail button takes clicks, and it reports the card's position to the callback.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.BackListBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * 售后列表
 */
public class AfterSaleRVAdapter extends PullRecylerBaseAdapter<BackListBean> {
    private OnActionCallback onActionCallback;

    public AfterSaleRVAdapter(Context context, int layoutId, List<BackListBean> datas, OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, BackListBean bean) {
        holder.setText(R.id.tv_order_sn, "订单号：" + bean.getOrder_sn());
        holder.setText(R.id.tv_status, bean.getStatus_back());
        holder.setText(R.id.tv_add_time, bean.getAdd_time());
        holder.setText(R.id.tv_refund_money, "退款金额：" + bean.getRefund_money_1());
        RecyclerView rvGoods = holder.getView(R.id.rv_goods);
        // The layout manager is set only the first time this recycled list is bound. Nested
        // scrolling is turned off so the inner list does not scroll on its own inside the outer
        // one.
        if (rvGoods.getLayoutManager() == null) {
            rvGoods.setNestedScrollingEnabled(false);
            rvGoods.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
        // A fresh inner adapter is set on every bind so that a recycled card shows this card's
        // goods rather than the previous card's.
        rvGoods.setAdapter(new AfterSaleProductRVAdapter(context, R.layout.item_after_sale_product, bean.getGoods_list()));
        holder.getView(R.id.btn_check_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onCheckDetailClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnActionCallback {
        void onCheckDetailClick(int position);
    }
}
