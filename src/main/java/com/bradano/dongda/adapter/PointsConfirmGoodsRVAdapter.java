/*
 * Binds one goods line of a points order confirmation into a row: thumbnail, name, chosen
 * attributes, price and quantity. Each bind looks up the five views from the holder and overwrites
 * all of them, so recycled rows show nothing from their previous item.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.action.bean.PointsSettlement;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PointsConfirmGoodsRVAdapter extends PullRecylerBaseAdapter<PointsSettlement.DataBean.SupplierListBean.GoodsListBean> {


    public PointsConfirmGoodsRVAdapter(Context context, int itemLayoutId, List<PointsSettlement.DataBean.SupplierListBean.GoodsListBean> datas) {
        super(context, itemLayoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, PointsSettlement.DataBean.SupplierListBean.GoodsListBean data) {
        ImageView mImageView = (ImageView) holder.getView(R.id.img_good_pic);
        TextView productName = (TextView) holder.getView(R.id.tv_goods_name);
        TextView productAttr = (TextView) holder.getView(R.id.tv_product_attr);
        TextView productPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        // The thumbnail field holds a path relative to the shop's base address, so it is joined to
        // that fixed prefix before loading, using the app-wide display options kept in
        // BaseApplication.
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + data.getGoods_thumb(), mImageView, BaseApplication.options);
        productName.setText(data.getGoods_name());
        productAttr.setText(data.getGoods_attr());
        // Price gets a yuan sign and count an x prefix, e.g. price 12.50 and number 3 show as
        // ￥12.50 and x3.
        productPrice.setText("￥" + data.getGoods_price());
        tv_number.setText("x" + data.getGoods_number());
    }
}
