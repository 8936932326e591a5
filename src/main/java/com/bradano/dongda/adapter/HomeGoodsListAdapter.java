/*
 * Fills a home-page goods tile from each Product.ListBean, showing its name, yen price and
 * thumbnail. The image is loaded through Universal Image Loader with the shared
 * BaseApplication.options, and a listener puts the default goods icon in place while loading and
 * when loading fails.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bradano.action.bean.Product;
import com.bradano.common.adapter.BaseAppAdapter;
import com.bradano.common.adapter.BaseViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeGoodsListAdapter extends BaseAppAdapter<Product.ListBean> {

    public HomeGoodsListAdapter(List<Product.ListBean> items, Context context, int layout) {
        super(items, context, layout);
    }

    @Override
    public void convert(BaseViewHolder holder, Product.ListBean goodsBean, int pos) {
        holder.setText(R.id.tv_goods_name,goodsBean.getGoods_name());
        holder.setText(R.id.tv_goods_price,"\u00A5"+goodsBean.getShop_price());
        ImageLoader.getInstance().displayImage("https://www.shop.example/"+goodsBean.getGoods_thumb(),(ImageView) holder.getView(R.id.img_good_pic), BaseApplication.options,new ImageLoadingListener() {
            // The placeholder is set at load start, so a reused tile never briefly shows another
            // product's image.
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ((ImageView) view).setImageResource(R.drawable.defult_goods__icon_48dp);
            }

            // A failed load keeps the default icon. Completion needs no code here because the
            // loader sets the bitmap on the view itself.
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
