/*
 * Binds home-page banner ads, one BannerBean per item. Each banner image is loaded from the shop
 * host, and a tap is routed by ad_type. Type "0" opens a web page, "1" an article, "2" a goods
 * detail page, and "3" a financing application that requires login. A null type or any other value
 * makes the tap do nothing. The four checks are separate ifs, but since they compare one value
 * against distinct strings, at most one of them fires.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bradano.action.bean.BannerBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.ImageUtil;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.ArticleWebActivity;
import com.bradano.dongda.activity.mine.UrlWebViewActivity;

import java.util.List;

public class HomeAdsAdapter extends PullRecylerBaseAdapter{

    public HomeAdsAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, Object o) {
        final BannerBean bannerBean = (BannerBean) o;
        ImageUtil.getInstance().loadListImage("https://www.shop.example/"+bannerBean.getAd_code(),(ImageView) holder.getView(R.id.img_ads),true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A link banner also needs a non-empty ad_link; if the link is null or "", the tap
                // does nothing.
                if (bannerBean.getAd_type() != null && bannerBean.getAd_type().equals("0") && bannerBean.getAd_link() != null && !bannerBean.getAd_link().equals("")) {//链接
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // A link containing "http:" or "https:" anywhere is used as it is. A relative
                    // one such as "page/1" is joined to the shop base URL.
                    if (bannerBean.getAd_link().contains("http:") || bannerBean.getAd_link().contains("https:")){
                        intent.putExtra("url",bannerBean.getAd_link());
                    }else {
                        intent.putExtra("url","https://www.shop.example/"+bannerBean.getAd_link());
                    }
                    // Appending "" turns a null ad_name into the text "null" rather than passing
                    // null on.
                    intent.putExtra("title",bannerBean.getAd_name()+"");
                    context.startActivity(intent);
                }
                if (bannerBean.getAd_type() != null && bannerBean.getAd_type().equals("2")) {//商品详情
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Unlike the other branches, the id is added through putExtras, so goods_id
                    // arrives as a top-level extra.
                    bundle.putString("goods_id", bannerBean.getAd_aid());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                if (bannerBean.getAd_type() != null && bannerBean.getAd_type().equals("1")) {//文章
                    Intent intent = new Intent(context, ArticleWebActivity.class);
                    intent.putExtra("ArticleId",bannerBean.getAd_aid());
                    context.startActivity(intent);
                }
                if (bannerBean.getAd_type() != null && bannerBean.getAd_type().equals("3")) {//融资
                    // A logged-in user goes straight to the page. Otherwise the login screen opens
                    // with a callback that launches the same page once login succeeds.
                    if (LoginUtil.isLogin(context)) {
                        ShareUtil shareUtil = new ShareUtil(context);
                        String inv_taxpayer_id = shareUtil.GetContent("inv_taxpayer_id");
                        Intent intent = new Intent(context, UrlWebViewActivity.class);
                        // mallCustId is joined with "&", so ad_link is expected to carry a query
                        // already. For example, a link ending "?x=1" with user_id 42 becomes
                        // "?x=1&mallCustId=42". Only this logged-in path adds the home_rongzi
                        // flag.
                        intent.putExtra("url", bannerBean.getAd_link() + "&mallCustId="+BaseApplication.user_id);
                        intent.putExtra("title", "融资申请");
                        intent.putExtra("home_rongzi", "1");
                        context.startActivity(intent);
                    } else {
                        LoginUtil.openLoginActivity(context, LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                            @Override
                            public void login() {
                                Intent intent = new Intent(context, UrlWebViewActivity.class);
                                ShareUtil shareUtil = new ShareUtil(context);
                                String inv_taxpayer_id = shareUtil.GetContent("inv_taxpayer_id");
                                // BaseApplication.user_id is read inside the callback, after login
                                // has run, so it refers to the user who has just signed in.
                                intent.putExtra("url", bannerBean.getAd_link() + "&mallCustId="+BaseApplication.user_id);
                                intent.putExtra("title", "融资申请");
                                context.startActivity(intent);

                            }
                        });
                    }
                }
            }
        });
    }
}
