/*
 * Pages through a goods gallery in a ViewPager, creating one ImageView per page when the pager
 * asks for it and loading the image from the shop host. The created views are cached in two arrays
 * indexed by page position; destroyItem removes the cached view, and getBannerViews exposes the
 * image array. When touchImg is set, tapping a page opens ImageBrowserAcitvity with all the
 * original image paths and the tapped position.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bradano.action.bean.GoodsInfoBean;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.activity.goods.ImageBrowserAcitvity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情ViewPager适配器
 */
public class GoodDetailPagerAdapter extends PagerAdapter {
    private List<GoodsInfoBean.GoodsGalleryBean> banners = new ArrayList<>();
    private View[] bannerViews;
    private Context context;

    private ImageView[] bannerImagViews;
    private View banner;
    private boolean touchImg = false;
    private String[] imgUrl;


    public GoodDetailPagerAdapter(Context context, List<GoodsInfoBean.GoodsGalleryBean> galleryList, boolean touchImg) {
        this.context = context;
        this.banners = galleryList;
        // Both arrays are sized once here from the gallery count, so page positions must stay
        // below the list size given at construction.
        bannerViews = new View[banners.size()];
        bannerImagViews = new ImageView[banners.size()];
        this.touchImg = touchImg;
        set_imgurl(banners);
    }

    private void set_imgurl(List<GoodsInfoBean.GoodsGalleryBean> urllist) {
        // The paths are stored without the host prefix that instantiateItem adds for display.
        imgUrl = new String[urllist.size()];
        for (int i = 0; i < urllist.size(); i++) {
            imgUrl[i] = urllist.get(i).getImg_original();
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(bannerViews[position]);
    }

    public ImageView[] getBannerViews() {
        // An entry stays null until the pager has instantiated that position.
        return bannerImagViews;
    }

    @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage("https://www.shop.example/"
                    + banners.get(position).getImg_original(), imageView, BaseApplication.options);
            bannerViews[position] = imageView;
            bannerImagViews[position] = imageView;
            container.addView(bannerViews[position]);
            if (touchImg) {
                bannerViews[position].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImageBrowserAcitvity.class);
                        intent.putExtra("imgUrl", imgUrl);
                        // The browser receives the whole path array plus this page's index, so
                        // position 2 opens on the third image.
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
            }
            return bannerViews[position];
        }

}
