/*
 * Binds one coupon per card, showing its amount, minimum spend and validity range, and forwards
 * card taps to an optional ItemClickListener together with the row's position.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.action.bean.OrderQuansBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;
import com.bradano.dongda.myinterface.ItemClickListener;

import java.util.List;

public class OrderQuansAdapter  extends PullRecylerBaseAdapter<OrderQuansBean> {

    /**
     * Optional and set after construction; until it is set, taps are ignored.
     */
    private ItemClickListener itemClickListener;

    public OrderQuansAdapter(Context context, int layoutId, List<OrderQuansBean> datas) {
        super(context, layoutId, datas);
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, OrderQuansBean bean) {
        holder.setText(R.id.quans_money, "¥ " + bean.getType_money());
        holder.setText(R.id.tv_quans_limit, "满" + bean.getMin_goods_amount() + "元可用");

        // The date line is built only when a start date exists; otherwise the field is cleared so
        // a recycled card does not keep old dates.
        if(bean.getUse_startdate()!=null){
            holder.setText(R.id.tv_quans_time, bean.getUse_startdate() + "至" + bean.getUse_enddate());
        }else {
            holder.setText(R.id.tv_quans_time, "");
        }
        holder.getView(R.id.quans_cardview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time through getLayoutPosition, so it matches the
                // card's current place in the list, not the place it had when bound.
                if(itemClickListener!=null)
                    itemClickListener.clickItem(holder.getLayoutPosition(),v);
            }
        });
    }
}
