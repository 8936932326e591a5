/*
 * Lists one shop's goods in the cart with two row kinds: gift rows show only a name, and normal
 * rows show image, name, price, attributes, quantity, a checkbox and a delete button. Quantity
 * changes from the minus and plus buttons or the edit dialog are reported through
 * onDataChangeListener.Updata with the new count, cart record id and goods id. Check changes
 * update the bean's isCheck, notify dataChange and report up to the shop adapter through
 * ChildCheckListener. Deletion is passed on as removeData with the record id.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.action.bean.CartListBean2;
import com.bradano.common.adapter.AppAdapter;
import com.bradano.common.adapter.ViewHolder;
import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;
import com.bradano.dongda.myinterface.onDataChangeListener;
import com.bradano.dongda.weiget.EditShopCartDialog;

import java.util.List;

/**
 * ShopCart 商品ListView的数据适配器
 */
public class ShopCart_GoodsListAdapter extends AppAdapter<CartListBean2> {
    /**
     * Set by the shop adapter so a goods check can change the shop's own checked state.
     */
    private ChildCheckListener childCheckListener;
    /**
     * Shared with the shop adapter; it may be null, and most call sites below check for that
     * first.
     */
    onDataChangeListener dataChangeListener;

    public ShopCart_GoodsListAdapter(List<CartListBean2> mList, Context context,
                                     int layoutId, onDataChangeListener dataChangeListener) {
        super(mList, context, layoutId);
        this.dataChangeListener = dataChangeListener;
    }


    /**
     * Type 0 is a gift row and type 1 is a normal row; a null is_gift or "0" counts as normal, as
     * in convert.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position).getIs_gift() != null && !"0".equals(mList.get(position).getIs_gift())) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Two types let the ListView keep gift and normal row views in separate recycle pools, so a
     * recycled view is only handed to a row of the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Gift rows inflate item_shopcart_gift while normal rows use the layout from the constructor;
     * convert then chooses which views to fill by the same is_gift test.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, R.layout.item_shopcart_gift, position);
            convert(holder, getItem(position), position);
            return holder.getConventView();
        } else {
            ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, layoutId, position);
            convert(holder, getItem(position), position);
            return holder.getConventView();
        }
    }

    /**
     * 自身状态选中
     */
    public interface ChildCheckListener {
        void ChildCheck(boolean isChecked, int position);
    }

    /**
     * Called by the shop adapter on each of its binds, replacing any earlier listener.
     */
    public void setChildCheckListener(ChildCheckListener childCheckListener) {
        this.childCheckListener = childCheckListener;
    }


    /**
     * 对店铺的全选和全不选设置
     *
     * @param isSelectAll true为全选,反之则反
     */
    public void SelectAll(boolean isSelectAll, List<CartListBean2> goodsList) {
        // Sets isCheck on the list passed in, not on this adapter's own list; the shop adapter
        // passes the same goods list the adapter was built with, so the redraw shows the change.
        for (int i = 0; i < goodsList.size(); i++) {
            if (isSelectAll) {
                goodsList.get(i).setIsCheck(1);
            } else {
                goodsList.get(i).setIsCheck(0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final CartListBean2 goodsData,
                           final int position) {
        // Gift rows show only their name, whatever their check state.
        if (goodsData.getIs_gift() != null && !"0".equals(goodsData.getIs_gift())) {
            if (1 == goodsData.getIsCheck()) {
                holder.setText(R.id.tv_gift_name, goodsData.getGoods_name());
            } else {
                holder.setText(R.id.tv_gift_name, goodsData.getGoods_name());
            }
        } else {
            holder.setText(R.id.tv_goods_name, goodsData.getGoods_name()); //商品名
            holder.setText(R.id.tv_price, goodsData.getFormat_goods_price()); //商品价格
            // The thumbnail path is relative, so it is prefixed with the shop's base address
            // before loading.
            holder.setImageUrl(R.id.img_good_pic, "https://www.shop.example/" + goodsData.getGoods_thumb());//图片
            final ImageView btnJian = (ImageView) holder.getView(R.id.shop_jian);//减数量
            final ImageView btnJia = (ImageView) holder.getView(R.id.shop_jia);//加数量
            holder.setText(R.id.tv_product_attr, goodsData.getGoods_attr()); //商品属性
            final TextView shop_num = (TextView) holder.getView(R.id.shop_num); //购买数量
            // Tapping the quantity opens an edit dialog prefilled with the current count; the text
            // view itself is only changed when the data is later rebound.
            shop_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TextView tv = (TextView) v;
                    final EditShopCartDialog editShopCartDialog = new EditShopCartDialog(mContext);
                    editShopCartDialog.show();
                    editShopCartDialog.setEditText(tv.getText().toString());
                    editShopCartDialog.setOnclickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog text is parsed as an int, and that count goes to the
                            // listener together with the cart record id and goods id. A count
                            // past int's range is refused and the dialog stays open.
                            int numm;
                            try {
                                numm = Integer.valueOf(editShopCartDialog.getEditText());
                            } catch (NumberFormatException e) {
                                ToastUtil.showToast(mContext, "购买数量有误");
                                return;
                            }
                            if (dataChangeListener != null) {
                                dataChangeListener.Updata(numm, goodsData.getRec_id(), goodsData.getGoods_id());
                            }
                            editShopCartDialog.dismiss();
                        }
                    });
                }
            });
            // getGoods_number is set as text here, and the minus and plus handlers later parse
            // this text back as an int.
            shop_num.setText(goodsData.getGoods_number());
            init_nums(goodsData, shop_num, btnJian, btnJia);
            final ImageView shopCheck = (ImageView) holder.getView(R.id.cartshop_goods_check);//复选框状态
            // Any isCheck other than 0 is drawn as checked and stored back as 1.
            if (goodsData.getIsCheck() == 0) {
                shopCheck.setBackgroundResource(R.mipmap.checkbox_uncheck);
                goodsData.setIsCheck(0);
            } else {
                shopCheck.setBackgroundResource(R.mipmap.checkbox_check_red);
                goodsData.setIsCheck(1);
            }

            /**
             * 商品的checkbox选中状态改变事件监听的方法
             */
            shopCheck.setOnClickListener(new View.OnClickListener() {
                // The icon and bean flip immediately, then dataChange fires before the shop
                // adapter is told, so listeners see the new state.
                @Override
                public void onClick(View v) {
                    if (goodsData.getIsCheck() == 0) {
                        shopCheck.setBackgroundResource(R.mipmap.checkbox_check_red);
                        goodsData.setIsCheck(1);
                        if (dataChangeListener != null)
                            dataChangeListener.dataChange();
                        if (childCheckListener != null)
                            childCheckListener.ChildCheck(true, position);
                    } else {
                        shopCheck.setBackgroundResource(R.mipmap.checkbox_uncheck);
                        goodsData.setIsCheck(0);
                        if (dataChangeListener != null)
                            dataChangeListener.dataChange();

                        if (childCheckListener != null)
                            childCheckListener.ChildCheck(false, position);
                    }
                }
            });

            /**
             * 商品删除事件
             */
            Button btnDelete = (Button) holder.getView(R.id.btn_delete);//删除商品
            // Passes only the cart record id; removing the row from the list is left to the
            // listener.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataChangeListener.removeData(goodsData.getRec_id());
                }
            });
        }
    }

    /**
     * The handlers read the count from the view at click time, so they use whatever the view shows
     * at that moment rather than the bean's number.
     */
    private void init_nums(final CartListBean2 data_bean, final TextView shop_num, final ImageView btnJian, final ImageView btnJia) {
        btnJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is adjusted in the view and then read back for Updata; e.g. showing 3,
                // minus sets 2 and sends Updata(2, rec_id, goods_id).
                int exist_num = Integer.valueOf(shop_num.getText().toString()
                        .trim());
                Jian_num(exist_num, shop_num);
                if (dataChangeListener != null) {
                    dataChangeListener.Updata(Integer.valueOf(shop_num.getText().toString().trim()), data_bean.getRec_id(), data_bean.getGoods_id());
                }
            }
        });

        btnJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int exist_num = Integer.valueOf(shop_num.getText().toString()
                        .trim());
                add_num(exist_num, shop_num);
                if (dataChangeListener != null) {
                    dataChangeListener.Updata(Integer.valueOf(shop_num.getText().toString().trim()),
                            data_bean.getRec_id(), data_bean.getGoods_id());
                }
            }
        });
    }

    /**
     * Never goes below 1: a count of 1 or less shows 1, and Updata is still sent with that 1.
     */
    private void Jian_num(int num, final TextView shop_num) {
        if (num > 1)
            num--;
        else
            num = 1;
        shop_num.setText(String.valueOf(num));
    }

    /**
     * Adds 1 to any positive count; 0 or a negative count resets to 1, e.g. 0 becomes 1 and 4
     * becomes 5.
     */
    private void add_num(int num, final TextView shop_num) {
        if (num > 0)
            num++;
        else
            num = 1;
        shop_num.setText(String.valueOf(num));
    }

}
