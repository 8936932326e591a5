/*
 * Lays out a shipment tracking timeline, one row per ShippingInfoBean with its location and time.
 * Each bind recomputes the margins of the row's timeline dot from dimension resources. The first
 * adapter position gets the highlighted dot and every other row the grey one.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradano.action.bean.ShippingInfoBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

public class ShippingTimeLineRVAdapter extends PullRecylerBaseAdapter<ShippingInfoBean> {

    public ShippingTimeLineRVAdapter(Context context, int itemLayoutId, List<ShippingInfoBean> datas) {
        super(context, itemLayoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, ShippingInfoBean data) {
        ImageView ivPoint = (ImageView) holder.getView(R.id.iv_point);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivPoint.getLayoutParams();
        // Left margin is spacing_normal_plus minus spacing_small and top margin is
        // spacing_normal_plus plus half of base_text; e.g. 16, 4 and 14 px give left 12 and top
        // 23.
        layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.spacing_normal_plus) - context.getResources().getDimensionPixelOffset(R.dimen.spacing_small),
                context.getResources().getDimensionPixelOffset(R.dimen.spacing_normal_plus) + context.getResources().getDimensionPixelOffset(R.dimen.base_text) / 2, 0, 0);
        ivPoint.setLayoutParams(layoutParams);
        // getAdapterPosition is used so only the row at index 0, the newest entry, gets the red
        // dot; every other row is reset to grey, which also covers recycled rows.
        if (holder.getAdapterPosition() == 0) {
            ivPoint.setImageResource(R.drawable.circle_redc0);
        } else {
            ivPoint.setImageResource(R.drawable.circle_greyf6);
        }
        holder.setText(R.id.tv_shipping_info, data.getLocation());
        holder.setText(R.id.tv_shipping_date, data.getTime());

    }
}
