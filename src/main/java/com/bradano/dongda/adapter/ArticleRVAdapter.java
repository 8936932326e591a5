/*
 * Binds article list rows: each row loads a thumbnail from the shop host plus the bean's relative
 * file path, fills in the title and date, and opens ArticleWebActivity for that article when
 * tapped. The base adapter supplies the holder and context, and each convert call fills one row.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bradano.action.bean.ArticleList;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.ArticleWebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ArticleRVAdapter extends PullRecylerBaseAdapter<ArticleList.DataBean.ListBean> {
    public ArticleRVAdapter(Context context, int layoutId, List<ArticleList.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, final ArticleList.DataBean.ListBean bean) {
        ImageView iv_article = (ImageView) holder.getView(R.id.iv_article);
        // The URL is the fixed host prefix joined to getFile_url(), so the bean holds a path
        // relative to that host.
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + bean.getFile_url(),
                iv_article, BaseApplication.options, new ImageLoadingListener() {
                    // Setting the placeholder when loading starts clears any picture a recycled
                    // view still shows from the row it bound before.
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        ((ImageView) view).setImageResource(R.drawable.defult_goods__icon_48dp);
                    }

                    // A failed load keeps the same placeholder, so a broken path still shows an
                    // icon rather than an empty view.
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
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_date, bean.getAdd_time());
        // The bean is captured as final, so the tap opens the article bound in this convert call,
        // not whatever the view shows later.
        holder.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleWebActivity.class);
                // The id travels under the extra key "ArticleId", which the opened screen has to
                // read with the same key.
                intent.putExtra("ArticleId", bean.getArticle_id());
                context.startActivity(intent);

            }
        });
    }
}
