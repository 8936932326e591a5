/*
 * Binds one goods line of an after-sale request: name, attributes, formatted price, quantity, and
 * a thumbnail loaded by putting a fixed host in front of the bean's relative thumb path. Rows have
 * no click handling.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradano.action.bean.GoodsBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 售后商品
 */
public class AfterSaleProductRVAdapter extends PullRecylerBaseAdapter<GoodsBean> {

    public AfterSaleProductRVAdapter(Context context, int layoutId, List<GoodsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, GoodsBean goodsBean) {
        // The thumb value is appended to the host unchanged, so it must be a path relative to that
        // host.
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + goodsBean.getGoods_thumb(),
                (ImageView) holder.getView(R.id.img_good_pic), BaseApplication.options);
        holder.setText(R.id.tv_goods_name, goodsBean.getGoods_name());
        holder.setText(R.id.tv_product_attr, goodsBean.getGoods_attr());
        holder.setText(R.id.tv_price, goodsBean.getFormated_goods_price());
        // The quantity is shown with an x prefix, so a count of 2 reads x2.
        holder.setText(R.id.tv_number, "x" + goodsBean.getGoods_number());
    }
}
