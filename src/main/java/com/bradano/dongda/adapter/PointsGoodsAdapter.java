/*
 * Adapter for the points mall goods grid that writes each item's name, exchange price in points
 * and thumbnail into a row. The base adapter supplies the holder and position; convert only sets
 * views from the item.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradano.action.bean.PointsMall;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.adapter.BaseAppAdapter;
import com.bradano.common.adapter.BaseViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.dongda.R;

import java.util.List;

public class PointsGoodsAdapter extends BaseAppAdapter<PointsMall.DataBean.GoodsListBean> {

    private PersonalInformationActionImpl personalInformationAction;

    public PointsGoodsAdapter(List<PointsMall.DataBean.GoodsListBean> mHotContent_data, Context mContext, int layoutId) {
        super(mHotContent_data, mContext, layoutId);
        personalInformationAction = new PersonalInformationActionImpl(mContext);
    }

    @Override
    public void convert(BaseViewHolder holder, PointsMall.DataBean.GoodsListBean item, int position) {
        holder.setText(R.id.tv_goods_name, item.getGoods_name());
        // The points label is prefixed to the number, e.g. exchange_integral 500 shows as 积分500.
        holder.setText(R.id.tv_goods_price, "积分" + item.getExchange_integral());
        // The thumbnail path is relative, so it is prefixed with the shop's base address before
        // ImageUtil loads it into the row image.
        ImageUtil.getInstance().loadListImage("https://www.shop.example/" + item.getGoods_thumb(), (ImageView) holder.getView(R.id.img_good_pic),
                false);
    }
}
