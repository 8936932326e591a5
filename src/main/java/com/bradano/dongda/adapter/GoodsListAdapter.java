/*
 * Renders each GoodsBean of one order as a row and wires two navigations from it. Tapping the row
 * opens OrderDetailActivity for the adapter's order_id. In back-order mode, a confirm button opens
 * ApplyAfterSaleActivity for that item. Names get a red gift prefix and an accent-coloured
 * reviewed suffix, using span ranges that follow from the fixed lengths of those markers. The
 * order id, back-order flag and OrderInfoBean are adapter-wide values set through setters; the
 * flag is read at bind time, while the id and bean are read only when a tap happens.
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
import com.bradano.dongda.activity.order.OrderDetailActivity;
import com.bradano.dongda.activity.order.aftersale.ApplyAfterSaleActivity;

import java.util.List;

public class GoodsListAdapter extends BaseAppAdapter<GoodsBean> {

    public GoodsListAdapter(List<GoodsBean> items, Context context, int layout) {
        super(items, context, layout);
    }

    /**
     * One id serves every row, so an adapter instance lists the goods of a single order; the field
     * is public and can also be assigned directly.
     */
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
                // getOrder_id() runs at tap time, so an id set after rows were bound is still
                // used. The id sits inside a nested bundle under "data" rather than as a top-level
                // extra.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("order_id",getOrder_id());
                intent.putExtra("data",bundle);
                mContext.startActivity(intent);
            }
        });
        // Visibility is set in both branches so every bind decides it explicitly, instead of
        // inheriting the state of whichever row last used this view.
        if (isBackOrder){
            final Button confirm=(Button)holder.getView(R.id.btn_confirm);
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle=new Bundle();
                    // The listener is recreated on each bind and captures this row's goodsBean.
                    // The shared orderInfoBean is read at click time and is null if its setter was
                    // never called.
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
        // Only a comment_state of exactly "1" means reviewed; null or anything else is treated as
        // not reviewed. Any non-null is_gift other than "0" marks a gift.
        if (goodsBean.getComment_state()!=null&&goodsBean.getComment_state().equals("1")){
            tv_goodsname.setText(goodsBean.getGoods_name()+"  (已评价)");
            if (goodsBean.getIs_gift()!=null&&!goodsBean.getIs_gift().equals("0")) {
                tv_goodsname.setText("(赠品)"+goodsBean.getGoods_name()+"  (已评价)");
            } else {
                tv_goodsname.setText(goodsBean.getGoods_name()+"  (已评价)");
            }

            // colour the trailing "(已评价)" mark
            SpannableStringBuilder style2=new SpannableStringBuilder(tv_goodsname.getText().toString());
            // Colours the last five characters, the length of "(已评价)". For example, "(赠品)Pen
            // (已评价)" has length 14, so characters 9 to 14 are coloured. Because both texts end
            // with the marker, the range is right with or without the gift prefix.
            style2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)),tv_goodsname.getText().toString().length()-5,tv_goodsname.getText().toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_goodsname.setText(style2);
        } else {
            if (goodsBean.getIs_gift()!=null&&!goodsBean.getIs_gift().equals("0")) {
                tv_goodsname.setText("(赠品)"+goodsBean.getGoods_name());
                SpannableStringBuilder style2=new SpannableStringBuilder(tv_goodsname.getText().toString());
                // The four characters of "(赠品)" make the range 0 to 4, which colours only the
                // prefix.
                style2.setSpan(new ForegroundColorSpan(tv_goodsname.getResources().getColor(R.color.red_c0)),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goodsname.setText(style2);
            } else {
                tv_goodsname.setText(goodsBean.getGoods_name());
            }
        }
        // An empty or null value writes "" so a reused row loses old text; newlines are stripped
        // so multi-line attributes join into one string.
        if (!TextUtils.isEmpty(goodsBean.getGoods_attr())) {
           holder.setText(R.id.tv_product_attr, goodsBean.getGoods_attr().replace("\n", ""));
        } else {
           holder.setText(R.id.tv_product_attr, "");
        }
       holder.setText(R.id.tv_price, goodsBean.getFormated_goods_price());
       // Quantity 2 is shown as "X2".
       holder.setText(R.id.tv_number, "X" + goodsBean.getGoods_number());

        // The thumbnail path is joined to the shop base URL by plain concatenation.
        ImageUtil.getInstance().loadListImage("https://www.shop.example/"+goodsBean.getGoods_thumb(),(ImageView) holder.getView(R.id.img_good_pic),false);

    }
}
