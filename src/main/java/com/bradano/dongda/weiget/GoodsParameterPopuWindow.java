/*
 * A bottom popup that lists name and value pairs in a RecyclerView, one row per KeyValueBean, with
 * thin grey dividers between rows. The list starts empty; setDatas passes new pairs to the
 * adapter's updatalist, and the close text dismisses the popup. The popup has a transparent
 * background, takes focus and uses mypopwindow_anim_style for showing and hiding.
 */
package com.bradano.dongda.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.KeyValueBean;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.ParameterAdapter;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;

import java.util.ArrayList;
import java.util.List;

public class GoodsParameterPopuWindow extends PopupWindow implements OnClickListener {

    Activity context;
    View view;
    /**
     * Empty list handed to the adapter at construction; rows come only through setDatas.
     */
    List<KeyValueBean> keyValueBeans = new ArrayList<>();
    ParameterAdapter parameterAdapter;
    private TextView customer_dismiss;
    private RecyclerView rv_list;
    private android.os.Handler handler;

    public GoodsParameterPopuWindow(Activity context, android.os.Handler handler) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_goods_peramter_window, null);
        this.handler = handler;
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);


        customer_dismiss = (TextView) view.findViewById(R.id.customer_dismiss);
        customer_dismiss.setOnClickListener(this);

        rv_list = view.findViewById(R.id.rv_parameter);

        parameterAdapter = new ParameterAdapter(context, R.layout.item_keyvalue, keyValueBeans);
        rv_list.setAdapter(parameterAdapter);

        rv_list.setLayoutManager(new LinearLayoutManager(context));
        // Divider thickness comes from the spacing_line dimension in pixels, drawn in the grey_f6
        // color.
        rv_list.addItemDecoration(new NormalLLRVDecoration(context.getResources().getDimensionPixelSize(R.dimen.spacing_line),
                new ColorDrawable(ContextCompat.getColor(context, R.color.grey_f6))));

    }

    /**
     * Works before or after the popup is shown, since the adapter exists once the constructor
     * returns.
     */
    public void setDatas(List<KeyValueBean> datas) {
        parameterAdapter.updatalist(datas);
    }

    @Override
    public void onClick(View v) {
        if (v == customer_dismiss) {
            dismiss();
        }
    }
}
