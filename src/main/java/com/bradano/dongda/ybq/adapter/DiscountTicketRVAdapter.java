/*
 * Binds coupon rows, showing each string after a fixed coupon prefix, so item 5 reads 优惠券5. Rows
 * have no click handling.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * 优惠券
 */
public class DiscountTicketRVAdapter extends PullRecylerBaseAdapter<String> {

    public DiscountTicketRVAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, String item) {
        holder.setText(R.id.tv_ticket_name, "优惠券" + item);
    }
}
