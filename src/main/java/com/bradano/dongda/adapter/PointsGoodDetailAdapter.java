/*
 * Pages through a goods item's images in a ViewPager, building one full-size ImageView per page on
 * demand. The constructor sizes two view arrays and a URL array to the image list. instantiateItem
 * fills a slot and adds its view to the pager, and destroyItem removes the view stored at that
 * position. When touchImg is set, tapping a page opens the image browser with every original image
 * and the tapped index.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bradano.action.bean.PointsDetails;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.activity.goods.ImageBrowserAcitvity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PointsGoodDetailAdapter extends PagerAdapter {
    /**
     * Kept by reference from the constructor; getCount reads it live, while the arrays below keep
     * the size it had at construction.
     */
    private List<PointsDetails.DataBean.ImgListBean> banners = new ArrayList<>();
    private View banner;
    /**
     * Each slot holds the page view last created for that position and stays null until the pager
     * first instantiates it.
     */
    private View[] bannerViews;
    /**
     * Holds the same ImageView objects as bannerViews and is handed out by getBannerViews, so
     * callers see null for pages not yet created.
     */
    private ImageView[] bannerImagViews;
    private boolean touchImg = false;
    private Context context;

    public PointsGoodDetailAdapter(Context context, List<PointsDetails.DataBean.ImgListBean> banners, boolean touchImg) {
        this.context = context;
        this.banners = banners;
        bannerViews = new View[banners.size()];
        bannerImagViews = new ImageView[banners.size()];
        this.touchImg = touchImg;
        // Built once here so every page's click handler can pass the full list of originals to the
        // browser, not only its own image.
        set_imgurl(this.banners);

    }

    @Override
    public int getCount() {
        return banners.size();
    }

    private String[] imgUrl;

    private void set_imgurl(List<PointsDetails.DataBean.ImgListBean> banners) {
        imgUrl = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            imgUrl[i] = banners.get(i).getImg_original();
        }

    }


    /**
     * Removes the view stored for this position, which is the object instantiateItem returned for
     * it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(bannerViews[position]);
    }

    /**
     * Returns the live array rather than a copy, so slots keep changing as the pager creates
     * pages.
     */
    public ImageView[] getBannerViews() {
        return bannerImagViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + banners.get(position).getImg_original(), image, BaseApplication.options);
        // The slot is overwritten each time the pager re-creates this page, so destroyItem always
        // removes the newest view.
        bannerViews[position] = image;
        bannerImagViews[position] = image;

        container.addView(bannerViews[position]);
        // Without touchImg the page has no click handler and tapping it does nothing.
        if (touchImg) {
            bannerViews[position].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageBrowserAcitvity.class);
                    intent.putExtra("imgUrl", imgUrl);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        }
        return bannerViews[position];
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity comparison matches a
     * page to its view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
