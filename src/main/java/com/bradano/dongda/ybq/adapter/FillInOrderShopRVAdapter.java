/*
 * Binds the shop rows of the order form, showing each item's text after a shop prefix, so item 2
 * reads 店铺2. Rows have no click handling.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * 填写订单的店铺列表
 */
public class FillInOrderShopRVAdapter extends PullRecylerBaseAdapter<Object> {
    private OnActionCallback onActionCallback;

    public FillInOrderShopRVAdapter(Context context, int layoutId, List<Object> datas, OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object item) {
        // String concatenation turns any object into text with String.valueOf, so a null item
        // shows as 店铺null.
        holder.setText(R.id.tv_shop_name, "店铺" + item);
    }

    public interface OnActionCallback {
    }
}
