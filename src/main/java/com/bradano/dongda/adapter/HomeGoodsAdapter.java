/*
 * Fills a home-page goods tile with the name, price and thumbnail of each GoodsBean. The image is
 * loaded through Universal Image Loader with the app-wide BaseApplication.options, and a listener
 * shows a default goods icon while loading and on failure.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bradano.action.bean.GoodsBean;
import com.bradano.common.adapter.BaseAppAdapter;
import com.bradano.common.adapter.BaseViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeGoodsAdapter extends BaseAppAdapter<GoodsBean> {

    public HomeGoodsAdapter(List<GoodsBean> items, Context context, int layout) {
        super(items, context, layout);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsBean goodsBean, int pos) {
        holder.setText(R.id.tv_goods_name,goodsBean.getGoods_name());
        // The price is the raw shop_price string behind a full-width yen sign, so "12.50" shows as
        // "￥12.50"; no rounding or formatting happens here.
        holder.setText(R.id.tv_goods_price,"￥"+goodsBean.getShop_price());
        ImageLoader.getInstance().displayImage("https://www.shop.example/"+goodsBean.getGoods_thumb(),(ImageView) holder.getView(R.id.img_good_pic), BaseApplication.options,new ImageLoadingListener() {
            // The default icon is set as soon as loading starts, so a reused tile does not keep
            // showing the previous goods picture while the new one loads.
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ((ImageView) view).setImageResource(R.drawable.defult_goods__icon_48dp);
            }

            // On failure the default icon serves as the fallback. The complete and cancelled
            // callbacks are left empty because the loader itself displays the loaded bitmap.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ((ImageView) view).setImageResource(R.drawable.defult_goods__icon_48dp);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
