/*
 * Binds goods category data to a list with header rows: header rows get a title and banner image,
 * other rows a category tile whose click opens GoodsListActivity. The base adapter supplies the
 * data list, the context and the view-type check, and this class only fills views and wires
 * clicks. Each tile's click target is decided by the bean's brand flag.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bradano.action.bean.GoodsClassBean;
import com.bradano.common.adapter.HeadRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.GoodsListActivity;

import java.util.List;

/**
 * 分类
 */
public class Type_GoodsClassifyAdapter extends HeadRecylerBaseAdapter<GoodsClassBean.CatIdBean> {


    /**
     * The item layout id, the header layout id and the category list are all handed to the base
     * adapter.
     */
    public Type_GoodsClassifyAdapter(Context mContext, int layoutId, int head_layout, List<GoodsClassBean.CatIdBean> treeDatas) {
        super(mContext, layoutId, head_layout, treeDatas);

    }


    /**
     * Binds either a header row (view type TYPE_HEAD) or a category cell. Both load the image from the
     * fixed host plus the bean's relative image path.
     */
    @Override
    public void convert(PullRecylerViewHolder holder, final GoodsClassBean.CatIdBean bean) {
        // TYPE_HEAD 为头部布局
        if (getItemViewType(holder.getLayoutPosition()) != TYPE_HEAD) {

            ImageUtil.getInstance().loadListImage("https://www.store.example/"+bean.getCat_nameimg(),
                    holder.<ImageView>getView(R.id.brand_type_img), false);

            holder.setText(R.id.brand_type_name, bean.getName());
            //分类选择
            holder.<CardView>getView(R.id.cl_payment_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Brand tiles and plain category tiles open the same list screen; only the
                    // extra key differs, brand_id versus cat_id, and both carry the item's id.
                    if (bean.isBrand()) {
                        Intent intent = new Intent(context, GoodsListActivity.class);
                        Bundle bundle = new Bundle();
                        // The id is read from the data list at the holder's position when the
                        // click happens, not from the bean captured at bind time.
                        bundle.putString("brand_id", datas.get(holder.getAdapterPosition()).getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GoodsListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cat_id", datas.get(holder.getAdapterPosition()).getId());

                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });


        } else {
            holder.setText(R.id.tv_type, bean.getName());
            ImageUtil.getInstance().loadListImage("https://www.store.example/"+bean.getCat_nameimg(),
                    holder.<ImageView>getView(R.id.img_type_ad), false);
        }
    }
}
