/*
 * Binds each goods-detail parameter into one row, putting its name in the key text view and its
 * value in the value text view. The shared recycler base adapter inflates rows from the given
 * layout and calls convert once per row.
 */
package com.bradano.dongda.adapter;

import android.content.Context;

import com.bradano.action.bean.KeyValueBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * Describe: 商品详情页参数
 */
public class ParameterAdapter extends PullRecylerBaseAdapter<KeyValueBean> {


    public ParameterAdapter(Context context, int itemLayoutId, List datas) {
        super(context, itemLayoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, KeyValueBean bean) {
        holder.setText(R.id.tv_key, bean.getName());
        holder.setText(R.id.tv_value, bean.getValue());
    }
}
