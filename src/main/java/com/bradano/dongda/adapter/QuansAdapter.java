/*
 * Shows coupon rows with amount, minimum spend, validity period and status, and colours each by
 * its is_used value. Row taps are passed to an optional ItemClickListener with the row's current
 * position. The listener may be set at any time, since each click reads the field when it fires.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.action.bean.QuansBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;
import com.bradano.dongda.myinterface.ItemClickListener;

import java.util.List;

public class QuansAdapter extends PullRecylerBaseAdapter<QuansBean> {
    private ItemClickListener itemClickListener;

    public QuansAdapter(Context context, int itemLayoutId, List<QuansBean> datas) {
        super(context, itemLayoutId, datas);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, QuansBean bean) {
        holder.setText(R.id.quans_money, "¥ " + bean.getType_money());
        // Example: min_goods_amount 100 shows as 满100元可用.
        holder.setText(R.id.tv_quans_limit, "满" + bean.getMin_goods_amount() + "元可用");
        // Only the start date is checked; with a start date the period reads start至end, otherwise
        // the text is cleared so a recycled row shows no old period.
        if (bean.getUse_startdate() != null)
            holder.setText(R.id.tv_quans_time, bean.getUse_startdate() + "至" + bean.getUse_enddate());
        else
            holder.setText(R.id.tv_quans_time, "");
        // Only is_used 1 gets the accent colour; 0, 2 or any other value falls to grey. Both views
        // are set on every bind, so recycled rows never keep the previous colour.
        if(bean.getIs_used() != 1){
            holder.getView(R.id.quans_money).setBackgroundResource(R.color.gray3);
            holder.getView(R.id.layout_quans_user).setBackgroundResource(R.color.gray3);
        }else{
            holder.getView(R.id.quans_money).setBackgroundResource(R.color.colorAccent);
            holder.getView(R.id.layout_quans_user).setBackgroundResource(R.color.colorAccent);
        }
        holder.setText(R.id.tv_use, bean.getStatus());
        holder.getView(R.id.quans_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLayoutPosition is read when the click happens, not when bound, so the index
                // reflects the row's place at that moment.
                if (itemClickListener != null)
                    itemClickListener.clickItem(holder.getLayoutPosition(), view);
            }
        });
    }
}
