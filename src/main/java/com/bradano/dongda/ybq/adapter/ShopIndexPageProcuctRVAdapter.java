/*
 * Binds shop product rows from Integers, each shown after a product prefix, so item 3 reads 商品3.
 * Rows have no click handling.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * 店铺商品
 */
public class ShopIndexPageProcuctRVAdapter extends PullRecylerBaseAdapter<Integer> {

    public ShopIndexPageProcuctRVAdapter(Context context, int layoutId, List<Integer> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Integer item) {
        holder.setText(R.id.tv_product_name, "商品" + item);
    }
}
