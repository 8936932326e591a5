/*
 * Shows one points-exchange product and starts its exchange. init binds the views, reads the goods
 * id from the "Goods_id" extra and calls loadData. loadData fetches the details into pointsDetails
 * and fills the image pager, name, point price, struck-through market price and HTML description.
 * Tapping buy while logged in opens a spec pop-up built from pointsDetails. Both pop-ups receive
 * handler, and a 9001 message on it calls commit. commit requests a settlement and hands the raw
 * response to PointsConfirmActivity as "PointsData".
 */
package com.bradano.dongda.activity.points;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;
import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.PointsDetails;
import com.bradano.action.impl.PersonalInformationActionImpl;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.base.NoTitleBaseActivity;
import com.bradano.common.utils.LoginUtil;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.utils.WebViewUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.adapter.PointsGoodDetailAdapter;
import com.bradano.dongda.weiget.SharePopuWindow;
import com.bradano.dongda.weiget.ShopPopWindow;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class PointsGoodsDetailActivity extends NoTitleBaseActivity {


    ViewPager viewpagerGoodsImg;
    RelativeLayout layoutImageView;
    TextView tvPage;
    TextView tvPageCount;
    TextView tvGoodsName;
    TextView tvGoodsPrice;
    TextView tvMarketPrice;
    TextView tvExpressPrice;
    TextView tvFloorName;
    View contentView;
    ConstraintLayout layoutFloor;
    WebView goodsWebview;
    ScrollView scrollView;
    LinearLayout layoutSrcollBack;
    LinearLayout layout_srcoll_share;
    TextView tvBuyNow;
    LinearLayout drawerLayout;
    private PersonalInformationActionImpl personalInformationAction;
    private String goods_id;
    /**
     * Null until loadData succeeds; while it is null, chooseProductProperties returns without
     * opening the pop-up.
     */
    PointsDetails pointsDetails;
    private PointsGoodDetailAdapter pointsGoodDetailAdapter;
    @Override
    public void init() {
       viewpagerGoodsImg=findViewById(R.id.viewpager_goods_img);
        layoutImageView=findViewById(R.id.layout_imageView);
        tvPage=findViewById(R.id.tv_page);
        tvPageCount=findViewById(R.id.tv_page_count);
        tvGoodsName=findViewById(R.id.tv_goods_name);
        tvGoodsPrice=findViewById(R.id.tv_goods_price);
        tvMarketPrice=findViewById(R.id.tv_market_price);
        tvExpressPrice=findViewById(R.id.tv_express_price);
        tvFloorName=findViewById(R.id.tv_floor_name);
        contentView=findViewById(R.id.contentView);
        layoutFloor=findViewById(R.id.layout_floor);
        goodsWebview=findViewById(R.id.goods_webview);
        scrollView=findViewById(R.id.scrollView);
        layoutSrcollBack=findViewById(R.id.layout_srcoll_back);
        layout_srcoll_share=findViewById(R.id.layout_srcoll_share);
        tvBuyNow=findViewById(R.id.tv_buy_now);
        drawerLayout=findViewById(R.id.drawer_layout);

        // INVISIBLE hides the share button but keeps its space in the layout.
        layout_srcoll_share.setVisibility(View.INVISIBLE);

        layoutSrcollBack.setOnClickListener(this);
        layout_srcoll_share.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
        // The freight line is hidden for points goods and is never filled in.
        tvExpressPrice.setVisibility(View.GONE);


        personalInformationAction=new PersonalInformationActionImpl(this);
        // The key is case-sensitive ("Goods_id"), and the value is sent as-is in both the detail
        // and settlement requests.
        goods_id = getIntent().getStringExtra("Goods_id");
        viewpagerGoodsImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so the first image shows as 1, shown against the total
                // that loadData sets.
                tvPage.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // From Lollipop on, the content is laid out under the status bar, and the stable flag
        // keeps the inset sizes fixed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The WebView is set up before loadData, so the description loads into a configured view.
        new WebViewUtil(this, goodsWebview).setWebView();
        // onDialogStart shows the loading state, and both loadData callbacks call onDialogEnd, on
        // success or on error.
        onDialogStart();
        loadData();

    }

    @Override
    public void loadData() {
        personalInformationAction.pointsDetails(BaseApplication.user_id,goods_id, getClass().getSimpleName(), new ActionCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    onDialogEnd();
                    // The result must be a PointsDetails. Any exception while filling the views is
                    // only printed, so views set before the failure keep their new values.
                    pointsDetails= (PointsDetails) data;
                    PointsDetails.DataBean dataBean = pointsDetails.getData();
                    tvGoodsName.setText(dataBean.getGoods_name());
                    // The price shows as the points value followed by 积分; for example, 500 is
                    // shown as "500积分".
                    tvGoodsPrice.setText(dataBean.getExchange_integral()+"积分");
                    List img_list = pointsDetails.getData().getImg_list();
                    pointsGoodDetailAdapter = new PointsGoodDetailAdapter(PointsGoodsDetailActivity.this, img_list, true);
                    viewpagerGoodsImg.setAdapter(pointsGoodDetailAdapter);
                    // The page count is the image list size, matching the 1-based page number set
                    // by the pager listener.
                    tvPageCount.setText(img_list.size()+"");
                    // The market price gets a ¥ prefix and is drawn struck through.
                    tvMarketPrice.setText("¥"+dataBean.getMarket_price());
                    tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // The description HTML loads with a null base URL, so relative links in it
                    // have no base to resolve against.
                    goodsWebview.loadDataWithBaseURL(null, pointsDetails.getData().getGoods_desc(), "text/html", "UTF-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String errorEvent) {
               // An error only ends the loading dialog; no message is shown, and the views keep
               // their layout defaults.
               onDialogEnd();

            }
        });

    }

    @Override
    public int setLayout() {
        return R.layout.activity_points_goods_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_srcoll_back:
                finish();
                break;
            case R.id.layout_srcoll_share:
                // Dims the window to half opacity while the share pop-up is open, and its dismiss
                // listener restores full opacity.
                WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
                windowAttributes.alpha = 0.5f;
                getWindow().setAttributes(windowAttributes);

                SharePopuWindow shareMenuPopWindow = new SharePopuWindow(PointsGoodsDetailActivity.this, handler);
                shareMenuPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);//显示窗口
                shareMenuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getWindow().setAttributes(attributes);
                    }
                });
                break;
            case R.id.tv_buy_now:
                // Buying needs a login; without one, only a toast appears.
                if (LoginUtil.isLogin(this)) {
                    //购买
                    chooseProductProperties(v, "1");
                } else {
                    ToastUtil.showToast(this, getString(R.string.please_login));
                }
                break;
        }
    }
    /**
     * 弹出选择商品属性pop
     */
    private void chooseProductProperties(View v, String type) {
        // Requires pointsDetails from loadData; every field of the pop-up is read from it, so
        // nothing opens until the details have loaded.
        if (pointsDetails == null) {
            return;
        }
        // Same dimming as the share pop-up, undone when this pop-up is dismissed.
        WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
        windowAttributes.alpha = 0.5f;
        getWindow().setAttributes(windowAttributes);

        // The pop-up receives stock, name, id and spec options through a GoodsBean, and the type
        // ("1" from the buy button) is passed along unchanged.
        GoodsBean goodsBean = new GoodsBean();
        goodsBean.setGoods_number(pointsDetails.getData().getGoods_number());
        goodsBean.setGoods_name(pointsDetails.getData().getGoods_name());
        goodsBean.setGoods_id(pointsDetails.getData().getGoods_id());
        goodsBean.setProperties(pointsDetails.getData().getSpecification());


        ShopPopWindow shopPopWindow = new ShopPopWindow(PointsGoodsDetailActivity.this, handler, goodsBean, type);
        shopPopWindow.setShopPop_goodNums(goodsBean.getGoods_number());
        // The price label uses the same points suffix as the page.
        shopPopWindow.setShopPop_price(pointsDetails.getData().getExchange_integral()+"积分");

        shopPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shopPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        shopPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);//显示窗口
        shopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });

    }
    /**
     * Created as a field, so it binds to the main thread's looper and handles messages there. Only
     * message 9001 is acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9001) {
                Bundle bundle = msg.getData();
                bundle.getString("quick", "");
                // order_number defaults to an empty string when absent.
                String order_number = bundle.getString("order_number", "");
                ArrayList<String> specs = bundle.getStringArrayList("spec");
                //提交
                commit(order_number, specs);
            }
        }
    };
    /**
     * Asks for a settlement for goods_id and the chosen order_number. The loading dialog ends on
     * failure, error and success alike.
     */
    private void commit(String order_number, List<String> specs) {
        onDialogStart();
        personalInformationAction.pointsSettlement(goods_id, BaseApplication.user_id, order_number, new IActionCallbackListener() {
            @Override
            public void onFailure(int msgType, String errorEvent) {
                showToast(errorEvent);
                onDialogEnd();
            }

            @Override
            public void onSuccess(Object data) {
                onDialogEnd();
                Intent intent = new Intent(PointsGoodsDetailActivity.this,PointsConfirmActivity.class);
                // The response is forwarded as an unparsed String, and PointsConfirmActivity
                // parses it from the "PointsData" extra. This screen stays open underneath.
                intent.putExtra("PointsData",(String) data);
                startActivity(intent);

            }

            @Override
            public void onError(String errorEvent) {
                showToast(errorEvent);
                onDialogEnd();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed along with the screen, and the null check covers the case where
        // it was never bound.
        if (goodsWebview != null) {
            goodsWebview.destroy();
        }
    }
}
