/*
 * Renders one row per goods category and marks the selected row. The name comes from the bean, and
 * the background and text colour switch on the bean's click flag, so whoever changes that flag
 * must refresh the adapter for the highlight to move.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.action.bean.GoodsClassBean;
import com.bradano.common.adapter.AppAdapter;
import com.bradano.common.adapter.ViewHolder;
import com.bradano.dongda.R;

import java.util.List;

public class Type_TypesListAdapter extends AppAdapter<GoodsClassBean> {

    public Type_TypesListAdapter(List<GoodsClassBean> list, Context context, int layout) {
        super(list, context, layout);
    }

    @Override
    public void convert(ViewHolder holder, GoodsClassBean bean, int position) {

        holder.setText(R.id.tv_type_name, bean.getName());
        TextView textView = holder.getView(R.id.tv_type_name);
        ImageView click_img = holder.getView(R.id.type_lin);
        LinearLayout ll = holder.getView(R.id.message_name_lin);


        // Selected rows get the highlight background and accent text, and other rows are reset to
        // white and the normal text colour; the reset matters because list rows are reused.
        if (bean.isClick()) {
            click_img.setVisibility(View.INVISIBLE);
            ll.setBackgroundResource(R.color.vifrification);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            click_img.setVisibility(View.INVISIBLE);
            ll.setBackgroundResource(R.color.white);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }
    }


}
