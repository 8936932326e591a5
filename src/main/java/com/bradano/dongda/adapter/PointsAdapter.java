/*
 * Fills each row of the points history list from one change record. The description and time go to
 * two text views, and the points amount gets a sign and colour chosen by the record's type. The
 * shared recycler base adapter owns the list and layout and calls convert once per row.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradano.action.bean.MyScores;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

public class PointsAdapter extends PullRecylerBaseAdapter<MyScores.DataBean.ListBean> {
    public PointsAdapter(Context context, int itemLayoutId, List<MyScores.DataBean.ListBean> datas) {
        super(context, itemLayoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, MyScores.DataBean.ListBean pointsBean) {
        holder.setText(R.id.tv_type_name, pointsBean.getChange_desc());
        holder.setText(R.id.tv_type_time, pointsBean.getChange_time());
        // Type 0 is shown as a deduction with a minus sign in red, e.g. 20 shows as -20. Any other
        // type is a gain, e.g. +20, drawn in green.
        if (pointsBean.getType() == 0) {
            // Both branches set the colour on every bind, so a recycled row never keeps the colour
            // of the other branch.
            holder.setText(R.id.tv_type_money, "-" + pointsBean.getPay_points());
            ((TextView) holder.getView(R.id.tv_type_money)).setTextColor(context.getResources().getColor(R.color.red));

        } else {
            TextView tv = (TextView) holder.getView(R.id.tv_type_money);
            tv.setText("+" + pointsBean.getPay_points());
            tv.setTextColor(context.getResources().getColor(R.color.holo_green_light));
        }
    }
}
