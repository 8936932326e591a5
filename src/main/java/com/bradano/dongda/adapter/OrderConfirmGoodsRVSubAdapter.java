/*
 * Binds one gift row inside the confirmation goods list: its thumbnail from the fixed base URL,
 * its name with a red "(赠品)" prefix, its formatted price and its count. Its rows are supplied by
 * OrderConfirmGoodsRVAdapter from the first favourable entry's gift list.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.OrderCheckoutBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderConfirmGoodsRVSubAdapter extends PullRecylerBaseAdapter<OrderCheckoutBean.DataBean.SupplierListBean.GoodsListBean.GiftBean> {

    public OrderConfirmGoodsRVSubAdapter(Context context, int layoutId, List<OrderCheckoutBean.DataBean.SupplierListBean.GoodsListBean.GiftBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, OrderCheckoutBean.DataBean.SupplierListBean.GoodsListBean.GiftBean bean) {

        ImageView img_good_pic = (ImageView) holder.getView(R.id.img_good_pic);
        TextView tv_goods_name = (TextView) holder.getView(R.id.tv_goods_name);
        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
        TextView tv_product_attr = (TextView) holder.getView(R.id.tv_product_attr);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_number = (TextView) holder.getView(R.id.tv_number);

        ImageLoader.getInstance().displayImage("https://www.shop.example/" + bean.getGoods_thumb(), img_good_pic, BaseApplication.options);
        // Every row is a gift, so the prefix is added unconditionally; there is no is_gift check
        // like the one in the parent adapter.
        tv_goods_name.setText("(赠品)"+bean.getName());
        Spannable wordtoSpan = new SpannableStringBuilder(tv_goods_name.getText().toString());
        // Characters 0 to 4 are the four characters of "(赠品)", so the name itself keeps its normal
        // colour.
        wordtoSpan.setSpan(new ForegroundColorSpan(tv_goods_name.getResources().getColor(R.color.red_c0)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_goods_name.setText(wordtoSpan);
        // The gift bean's ready-formatted price is shown, unlike the parent row, which shows the
        // raw goods price.
        tv_price.setText("￥" + bean.getFormated_price());
        tv_number.setText("x" + bean.getNum());
    }
}
