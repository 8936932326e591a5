/*
 * Supplies the pages of a banner carousel, one full-size ImageView per banner, and decides what a
 * tap on a banner does. The ViewPager creates pages through instantiateItem, which caches each
 * view by position in bannerViews; destroyItem removes views through that same array. The touchImg
 * mode fixed at construction controls taps: 1 leaves banners inert, 2 routes by each banner's
 * ad_type, and any other value also does nothing.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bradano.action.bean.Home;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ShareUtil;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.goods.GoodsDetailActivity;
import com.bradano.dongda.activity.login.LoginActivity;
import com.bradano.dongda.activity.mine.ArticleWebActivity;
import com.bradano.dongda.activity.mine.UrlWebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告页PageViewAdapter
 */
public class Home_AutoPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * One slot per banner, indexed by page position; a slot holds the view from the latest
     * instantiateItem call for that position.
     */
    private ImageView[] bannerViews;
    private String[] imgUrl;
    private List<Home.DataBean.HeadBean.BannerBean> banners = new ArrayList<>();
    private View banner;
    /**
     * Click mode read by the tap handler in instantiateItem.
     */
    private int touchImg = 0;

    public Home_AutoPagerAdapter(Context context, List<Home.DataBean.HeadBean.BannerBean> mBanners, int touchImg) {
        this.context = context;
        this.banners = mBanners;
        // Sized once from the list given here, while getCount reads the list each time, so the two
        // agree only while the list keeps this size.
        bannerViews = new ImageView[this.banners.size()];
        this.touchImg = touchImg;
        set_imgurl(this.banners);
    }

    /**
     * Copies each banner's ad_code into imgUrl in list order; an empty list yields an empty array.
     */
    private void set_imgurl(List<Home.DataBean.HeadBean.BannerBean> mBanners) {
        imgUrl = new String[mBanners.size()];
        for (int i = 0; i < mBanners.size(); i++) {
            imgUrl[i] = mBanners.get(i).getAd_code();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view cached for this position, which is the one instantiateItem returned for
        // it.
        container.removeView(bannerViews[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A banner with no ad_code still gets a blank page that is added to the container and
        // responds to taps.
        if (banners.get(position).getAd_code() != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage("https://www.store.example/" + banners.get(position).getAd_code(), imageView, BaseApplication.options);
        }
        bannerViews[position] = imageView;
        container.addView(bannerViews[position]);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchImg == 1) {

                } else if (touchImg == 2) {
                    if (banners.get(position).getAd_type() != null && banners.get(position).getAd_type().equals("0")) {
                        // Type 0 with a null or empty link does nothing on tap.
                        if (banners.get(position).getAd_link() != null && !banners.get(position).getAd_link().equals("")) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            if (banners.get(position).getAd_link().contains("http:") || banners.get(position).getAd_link().contains("https:")) {
                                intent.putExtra("url", banners.get(position).getAd_link());
                            } else {
                                intent.putExtra("url", "https://www.store.example/" + banners.get(position).getAd_link());
                            }
                            intent.putExtra("title", banners.get(position).getAd_name() + "");
                            context.startActivity(intent);
                        }
                    }


                    // These ad_type checks are separate ifs, but each compares against a different
                    // value, so at most one branch runs per tap.
                    if (banners.get(position).getAd_type() != null && banners.get(position).getAd_type().equals("2")) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // For type 2, ad_aid carries the goods id; for type 1 below it carries the
                        // article id.
                        bundle.putString("goods_id", banners.get(position).getAd_aid());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    if (banners.get(position).getAd_type() != null && banners.get(position).getAd_type().equals("1")) {
                        Intent intent = new Intent(context, ArticleWebActivity.class);
                        intent.putExtra("ArticleId", banners.get(position).getAd_aid());
                        context.startActivity(intent);
                    }

                    if (banners.get(position).getAd_type() != null && banners.get(position).getAd_type().equals("3")) {
                        // Type 3 needs a logged-in user; when logged out, the URL building and
                        // launch below are handed to LoginUtil as the after-login listener instead
                        // of running now.
                        if (!LoginUtil.isLogin(context)) {
                            LoginUtil.openLoginActivity(context,  LoginActivity.class, new LoginUtil.onLoginAfterToDoListener() {
                                @Override
                                public void login() {
                                    new ShareUtil(context).GetContent("inv_taxpayer_id");
                                    String url = banners.get(position).getAd_link() + "&mallCustId=" + BaseApplication.user_id;

                                    Intent intent = new Intent(context, UrlWebViewActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", "融资申请");
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            new ShareUtil(context).GetContent("inv_taxpayer_id");
                            String url = banners.get(position).getAd_link() + "&mallCustId=" + BaseApplication.user_id;

                            Intent intent = new Intent(context, UrlWebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "融资申请");
                            context.startActivity(intent);

                        }
                    }


                }
            }
        });
        return bannerViews[position];
    }

}
