/*
 * Binds one item of the order-confirmation goods list: its thumbnail, name, attributes, price and
 * quantity. When the first favourable entry carries gifts, it fills a nested list of them through
 * OrderConfirmGoodsRVSubAdapter. Items flagged as gifts get a red "(赠品)" prefix on their name.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradano.action.bean.OrderCheckoutBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderConfirmGoodsRVAdapter extends PullRecylerBaseAdapter<OrderCheckoutBean.DataBean.SupplierListBean.GoodsListBean> {

    public OrderConfirmGoodsRVAdapter(Context context, int layoutId, List<OrderCheckoutBean.DataBean.SupplierListBean.GoodsListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, OrderCheckoutBean.DataBean.SupplierListBean.GoodsListBean bean) {
        ImageView img_good_pic = (ImageView) holder.getView(R.id.img_good_pic);
        TextView tv_goods_name = (TextView) holder.getView(R.id.tv_goods_name);
        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
        TextView tv_product_attr = (TextView) holder.getView(R.id.tv_product_attr);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_number = (TextView) holder.getView(R.id.tv_number);

        // The thumbnail path is appended to a fixed base URL and loaded with the application's
        // shared display options.
        ImageLoader.getInstance().displayImage("https://www.shop.example/" + bean.getGoods_thumb(), img_good_pic, BaseApplication.options);

        System.out.println(bean.getFavourable_info()+"~~~~~~~~~~~~~");
        // Only the first favourable entry is read. The gift list appears only when that entry
        // exists and holds at least one gift; otherwise a recycled row's gift list is cleared.
        if (bean.getFavourable_info()!=null
                &&bean.getFavourable_info().size()>0
                &&bean.getFavourable_info().get(0)!=null
                &&bean.getFavourable_info().get(0).getGift()!=null
                &&bean.getFavourable_info().get(0).getGift().size()>0){
            // A new sub-adapter is built on every bind, so the nested list always shows this
            // item's gifts rather than a recycled row's.
            OrderConfirmGoodsRVSubAdapter mAdapter = new OrderConfirmGoodsRVSubAdapter(context, R.layout.item_goods_sub_list, bean.getFavourable_info().get(0).getGift());
            // The nested list does not scroll on its own and moves with the outer list.
            rv.setNestedScrollingEnabled(false);
            // A recycled row keeps the divider it already has.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(new NormalLLRVDecoration(context.getResources().getDimensionPixelSize(R.dimen.spacing_line), new ColorDrawable(ContextCompat.getColor(context, R.color.grey_f6))));
            }
            rv.setAdapter(mAdapter);
        } else {
            rv.setAdapter(null);
        }
        // Any is_gift value other than null or "0" counts as a gift; for example "1" gives "(赠品)"
        // followed by the name.
        if (bean.getIs_gift() != null && !bean.getIs_gift().equals("0")) {
            tv_goods_name.setText("(赠品)" + bean.getGoods_name());
            // The span covers indexes 0 to 4, exactly the four characters of "(赠品)", so only the
            // prefix is coloured.
            Spannable wordtoSpan = new SpannableStringBuilder(tv_goods_name.getText().toString());
            wordtoSpan.setSpan(new ForegroundColorSpan(tv_goods_name.getResources().getColor(R.color.red_c0)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_goods_name.setText(wordtoSpan);
        } else {
            tv_goods_name.setText(bean.getGoods_name());
        }
        tv_product_attr.setText(bean.getGoods_attr());
        // The price and quantity are shown as received, with "￥" and "x" prefixes and no
        // formatting.
        tv_price.setText("￥" + bean.getGoods_price());
        tv_number.setText("x" + bean.getGoods_number());
    }
}
