/*
 * Pay-way list adapter that passes context, row layout and data list to the shared recycler base
 * adapter, which inflates the rows; convert leaves each row's views as inflated.
 */
package com.bradano.dongda.adapter;

import android.content.Context;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;

import java.util.List;

public class PayWayAdapter extends PullRecylerBaseAdapter {


    public PayWayAdapter(Context context, int itemLayoutId, List datas) {
        super(context, itemLayoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object o) {

    }



}
