/*
 * Binds each GoodsBean of an order to one row, showing its name, attributes, price, quantity and
 * thumbnail. The name line combines two independent markers, a gift prefix and a reviewed suffix.
 * Each marker is coloured with a span whose range is counted from the fixed length of that marker.
 * After setBackOrder(true), rows show a confirm button that opens ApplyAfterSaleActivity with that
 * row's goods and the adapter-wide OrderInfoBean. The flag is read when a row binds, while the
 * bean is read only when a button is tapped.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.action.bean.GoodsBean;
import com.bradano.action.bean.OrderInfoBean;
import com.bradano.common.adapter.BaseAppAdapter;
import com.bradano.common.adapter.BaseViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.order.aftersale.ApplyAfterSaleActivity;

import java.util.List;

public class GoodsDetailListAdapter extends BaseAppAdapter<GoodsBean> {

    public GoodsDetailListAdapter(List<GoodsBean> items, Context context, int layout) {
        super(items, context, layout);
    }

    public String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public boolean isBackOrder=false;//判断是订单还是退货单

    public void setBackOrder(boolean backOrder) {
        isBackOrder = backOrder;
    }

    /**
     * Shared by every row and read only inside the confirm click, so whatever was set last is what
     * gets sent; if the setter was never called, the bundle carries null under "orderInfoBean".
     */
    private OrderInfoBean orderInfoBean;

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    @Override
    public void convert(BaseViewHolder holder, final GoodsBean goodsBean, int pos) {
        TextView tv_goodsname=(TextView)holder.getView(R.id.tv_goods_name);
        LinearLayout itemlayout=(LinearLayout)holder.getView(R.id.ll_item);
        itemlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both branches set the button's visibility, so each bind decides it outright instead of
        // keeping what an earlier row left on the same view.
        if (isBackOrder){
            final Button confirm=(Button)holder.getView(R.id.btn_confirm);
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle=new Bundle();
                    // Each bind installs a new listener that captures this row's goodsBean, so a
                    // tap sends the item the row currently shows; both beans travel inside a
                    // nested bundle stored under "data".
                    bundle.putSerializable("goodsBean",goodsBean);
                    bundle.putSerializable("orderInfoBean",orderInfoBean);
                    Intent intent=new Intent();
                    intent.setClass(mContext, ApplyAfterSaleActivity.class);
                    intent.putExtra("data",bundle);
                    mContext.startActivity(intent);
                }
            });
        }else {
            final Button tv_payOrder=(Button)holder.getView(R.id.btn_confirm);
            tv_payOrder.setVisibility(View.GONE);

        }
        // Only a comment_state of exactly "1" counts as reviewed; null or any other value takes
        // the unreviewed branch. Throughout, an item is a gift when is_gift is non-null and not
        // "0".
        if (goodsBean.getComment_state()!=null&&goodsBean.getComment_state().equals("1")){
            tv_goodsname.setText(goodsBean.getGoods_name()+"  (已评价)");
            if (goodsBean.getIs_gift()!=null&&!goodsBean.getIs_gift().equals("0")) {
                tv_goodsname.setText("(赠品)"+goodsBean.getGoods_name()+"  (已评价)");
            } else {
                tv_goodsname.setText(goodsBean.getGoods_name()+"  (已评价)");
            }

            // colour the trailing "(已评价)" mark
            SpannableStringBuilder style2=new SpannableStringBuilder(tv_goodsname.getText().toString());
            // The span covers the last five characters, which is the length of "(已评价)". For
            // goods_name "Tea" the text "Tea  (已评价)" has length 10, so characters 5 to 10 are
            // coloured. Gift and non-gift texts both end with this marker, so the range holds in
            // either case, and the gift prefix stays uncoloured here.
            style2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)),tv_goodsname.getText().toString().length()-5,tv_goodsname.getText().toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_goodsname.setText(style2);
        } else {
            if (goodsBean.getIs_gift()!=null&&!goodsBean.getIs_gift().equals("0")) {
                tv_goodsname.setText("(赠品)"+goodsBean.getGoods_name());
                SpannableStringBuilder style2=new SpannableStringBuilder(tv_goodsname.getText().toString());
                // "(赠品)" is four characters, so the range 0 to 4 colours exactly the gift prefix
                // in red_c0.
                style2.setSpan(new ForegroundColorSpan(tv_goodsname.getResources().getColor(R.color.red_c0)),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goodsname.setText(style2);
            } else {
                tv_goodsname.setText(goodsBean.getGoods_name());
            }
        }

        // Null or empty attributes clear the field instead of leaving text from an earlier bind.
        // Line breaks are removed, so attribute text spanning several lines is joined into one
        // string.
        if (!TextUtils.isEmpty(goodsBean.getGoods_attr())) {
           holder.setText(R.id.tv_product_attr, goodsBean.getGoods_attr().replace("\n", ""));
        } else {
           holder.setText(R.id.tv_product_attr, "");
        }
       holder.setText(R.id.tv_price, goodsBean.getFormated_goods_price());
       // The quantity gets an "X" prefix, so a goods_number of 3 shows as "X3".
       holder.setText(R.id.tv_number, "X" + goodsBean.getGoods_number());

        // goods_thumb is appended straight to the shop base URL with no separator handling, so it
        // must be a path relative to that host.
        ImageUtil.getInstance().loadListImage("https://www.shop.example/"+goodsBean.getGoods_thumb(),(ImageView) holder.getView(R.id.img_good_pic),false);

    }
}
