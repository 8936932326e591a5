/*
 * Renders a group-purchase list with three kinds of row: head rows with a check mark, content rows
 * describing one item, and foot rows with price totals. getItemViewType reads the kind stored on
 * each ChooseGroupBean, onCreateViewHolder picks a layout for that kind, and convert fills the
 * views that layout holds. The view-type constants come from ChooseGroupAct's companion, so the
 * beans and this adapter must use the same values.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.action.bean.ChooseGroupBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.utils.ImageUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.goods.ChooseGroupAct;

import java.util.List;

public class ChooseGroupAdapter extends PullRecylerBaseAdapter<ChooseGroupBean> {


    public ChooseGroupAdapter(Context context, int layoutId, List<ChooseGroupBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, final ChooseGroupBean bean) {
        // Content rows show the goods name, attributes, price, the quantity as "X" plus the count,
        // and a thumbnail from the shop host.
        if (bean.getViewType() == ChooseGroupAct.Companion.getViewType_Content()) {
            TextView tv_goods_name = (TextView) holder.getView(R.id.tv_goods_name);
            tv_goods_name.setText(bean.getGoodsBean().getGoods_name());
            if (!TextUtils.isEmpty(bean.getGoodsBean().getGoods_attr_str())) {
                // Line breaks are removed so a multi-line attribute string fits on one line; an
                // empty or null string clears the text instead, so a recycled row shows nothing
                // stale.
                holder.setText(R.id.tv_product_attr, bean.getGoodsBean().getGoods_attr_str().replace("\n", ""));
            } else {
                holder.setText(R.id.tv_product_attr, "");
            }
            holder.setText(R.id.tv_price, bean.getGoodsBean().getRank_price_zk_format());
            holder.setText(R.id.tv_number, "X" + bean.getGoodsBean().getGoods_number());
            ImageUtil.getInstance().loadListImage("https://www.shop.example/" + bean.getGoodsBean().getGoods_thumb(), (ImageView) holder.getView(R.id.img_good_pic), false);
        } else if (bean.getViewType() == ChooseGroupAct.Companion.getViewType_Foot()) {
            // Foot rows show the group price, the market price with a label in front, and the
            // saving between a fixed prefix and a currency suffix.
            holder.setText(R.id.tv_group_price, bean.getGroupPrice());
            holder.setText(R.id.tv_group_price2, "原价：" + bean.getMarketPrice());
            holder.setText(R.id.tv_savingPrice, "节省" + bean.getSavePrice() + "元");
        }

        if (bean.getViewType() == ChooseGroupAct.Companion.getViewType_HEAD()) {
            final ImageView iv_check_group = (ImageView) holder.getView(R.id.iv_check_group);
            // isClick is 1 for a checked head. Any other value is reset to 0 here, so the click
            // handler only ever toggles between 0 and 1.
            if (bean.isClick() == 1) {
                iv_check_group.setImageResource(R.mipmap.check_is_icon);
            } else {
                bean.setClick(0);
                iv_check_group.setImageResource(R.mipmap.check_not_icon);
            }
            iv_check_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView img = (ImageView) v;
                    if (bean.isClick() == 1) {
                        img.setImageResource(R.mipmap.check_not_icon);
                        bean.setClick(0);
                    } else {
                        img.setImageResource(R.mipmap.check_is_icon);
                        bean.setClick(1);
                    }
                    // After the flag and icon flip, notifyItemChanged rebinds the row, and convert
                    // redraws it from the bean's stored state.
                    notifyItemChanged(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (datas.get(position).getViewType() == ChooseGroupAct.Companion.getViewType_HEAD()) {
            return ChooseGroupAct.Companion.getViewType_HEAD();
        } else if (datas.get(position).getViewType() == ChooseGroupAct.Companion.getViewType_Foot()) {
            return ChooseGroupAct.Companion.getViewType_Foot();
        } else {
            if (datas.get(position).getViewType() == ChooseGroupAct.Companion.getViewType_Content()) {
                return ChooseGroupAct.Companion.getViewType_Content();
            } else {
                // A bean with none of the three known kinds gets type 1, which onCreateViewHolder
                // inflates with layoutId, the same as content.
                return 1;
            }
        }
    }

    @Override
    public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Head and foot types get fixed layouts; every other type uses the layout passed to the
        // constructor.
        if (viewType == ChooseGroupAct.Companion.getViewType_HEAD()) {
            return PullRecylerViewHolder.get(context, parent, R.layout.item_choose_group_head);
        } else if (viewType == ChooseGroupAct.Companion.getViewType_Foot()) {
            return PullRecylerViewHolder.get(context, parent, R.layout.item_choose_group_foot);
        } else
            return PullRecylerViewHolder.get(context, parent, layoutId);
    }
}
