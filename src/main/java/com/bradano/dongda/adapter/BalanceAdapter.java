/*
 * Binds balance-change rows: the description and time go straight to text views, and the amount
 * gets a sign and a colour from the entry type.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradano.action.bean.MyScores;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

public class BalanceAdapter extends PullRecylerBaseAdapter<MyScores.DataBean.ListBean> {
    public BalanceAdapter(Context context, int layoutId, List<MyScores.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, MyScores.DataBean.ListBean bean) {
        holder.setText(R.id.tv_type_name, bean.getChange_desc());
        holder.setText(R.id.tv_type_time, bean.getChange_time());
        // Type 0 shows as a red debit with a leading minus, so user_money "12.50" becomes
        // "-12.50"; every other type value shows as a green credit such as "+12.50".
        if (bean.getType() == 0) {
            holder.setText(R.id.tv_type_money, "-" + bean.getUser_money());
            ((TextView) holder.getView(R.id.tv_type_money)).setTextColor(context.getResources().getColor(R.color.red));
        } else {
            TextView tv_type_money = (TextView) holder.getView(R.id.tv_type_money);
            tv_type_money.setText("+" + bean.getUser_money());
            tv_type_money.setTextColor(context.getResources().getColor(R.color.holo_green_light));
        }
    }
}
