/*
 * A full-screen popup over a dimmed backdrop that shows one banner image. The image loads from a
 * fixed base URL followed by the bean's ad_code. Tapping it opens a goods detail page when ad_type
 * is "2" or an article page when it is "1", passes ad_aid, and closes the popup; any other type
 * does nothing. The close icon only dismisses.
 */
package com.bradano.dongda.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bradano.action.bean.BannerBean;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.activity.mine.ArticleWebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomePopuWindow extends PopupWindow implements OnClickListener {

    Activity context;
    View view;
    private ImageView image;
    /**
     * Must not be null: the constructor reads ad_code from it right away, and taps read its type
     * and id.
     */
    private BannerBean bean;
    private ImageView close;

    public HomePopuWindow(Activity context, BannerBean bean) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_home_window, null);
        this.bean = bean;
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#90000000"));
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);


        image = (ImageView) view.findViewById(R.id.home_window_image);
        close = (ImageView) view.findViewById(R.id.home_window_close);
        // ad_code is appended as it is, so it must be a path relative to this base.
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + bean.getAd_code(), image);
        close.setOnClickListener(this);
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == close) {
            dismiss();
        } else if (view == image) {
            // equals runs only after the null check, so tapping a banner without a type does
            // nothing.
            if (bean.getAd_type() != null && bean.getAd_type().equals("2")) {
                //商品详情
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // Goods detail receives the id under goods_id in a Bundle, while the article page
                // gets it as the ArticleId extra.
                bundle.putString("goods_id", bean.getAd_aid());
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();
            }
            if (bean.getAd_type() != null && bean.getAd_type().equals("1")) {
                //文章详情
                Intent intent = new Intent(context, ArticleWebActivity.class);
                intent.putExtra("ArticleId", bean.getAd_aid());
                context.startActivity(intent);
                dismiss();
            }
        }
    }
}
