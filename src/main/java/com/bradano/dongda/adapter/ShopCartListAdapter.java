/*
 * Shopping cart adapter with one row per shop, each holding a nested list of that shop's goods.
 * Checked state lives in the beans as isCheck 0 or 1, not in the views, so every bind redraws the
 * checkbox from the bean. The shop checkbox pushes its state down to all goods through SelectAll,
 * and a goods checkbox pushes back up through ChildCheckListener. Both paths end in
 * notifyDataSetChanged so the whole cart redraws from the updated beans.
 */
package com.bradano.dongda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradano.action.bean.CartListBean;
import com.bradano.common.adapter.AppAdapter;
import com.bradano.common.adapter.ViewHolder;
import com.bradano.common.weiget.MyListView;
import com.bradano.dongda.R;
import com.bradano.dongda.myinterface.onDataChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店的适配器
 *
 */
public class ShopCartListAdapter extends AppAdapter<CartListBean> {
    /**
     * The same list object given to the base adapter, so an index into it names the same shop as
     * the bound item.
     */
    List<CartListBean> shopDataLists = new ArrayList<CartListBean>();
    /**
     * Stays null with the shorter constructor; goods adapters then receive null and skip every
     * callback they guard with a null check.
     */
    onDataChangeListener dataChangeListener;

    public ShopCartListAdapter(List<CartListBean> mList, Context context,
                               int layoutId) {
        super(mList, context, layoutId);
        this.shopDataLists = mList;
    }

    public ShopCartListAdapter(List<CartListBean> mList, Context context,
                               int layoutId, onDataChangeListener dataChangeListener) {
        super(mList, context, layoutId);
        this.dataChangeListener = dataChangeListener;
        this.shopDataLists = mList;
    }

    @Override
    public void convert(ViewHolder holder, final CartListBean shopData, final int position) {
        /**
         * 商品的适配器
         */
        final MyListView listView = (MyListView) holder.getView(R.id.adapter_cartshop_listview);
        /**
         * 店名设置
         */
        holder.setText(R.id.cart_shopname_item, shopData.getSupplier_name());
        // The listener is set on every bind and does nothing on click.
        TextView shopName_item = (TextView) holder.getView(R.id.cart_shopname_item);
        shopName_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        /**
         * 店铺选择按钮
         */
        final CheckBox shopCheck = (CheckBox) holder.getView(R.id.cartshop_shop_check);
        // A fresh goods adapter is created on each bind of a shop row; it works on the shop's own
        // goods list, so checks made through it change the shared beans.
        final ShopCart_GoodsListAdapter goodsListAdapter = new ShopCart_GoodsListAdapter(
                shopData.getGoods_list(), mContext,
                R.layout.item_shop_carts_2,
                dataChangeListener);
        listView.setAdapter(goodsListAdapter);
        /**判断商店有没有被选中**/
        if (1 == shopData.getIsCheck()) {
            // Writing isCheck back coerces any value other than 1 to 0, keeping the bean to the
            // two states the click handlers test.
            shopCheck.setBackgroundResource(R.mipmap.checkbox_check_red);
            shopData.setIsCheck(1);
        } else {
            shopCheck.setBackgroundResource(R.mipmap.checkbox_uncheck);
            shopData.setIsCheck(0);
        }

        /**
         * 对子元素状态改变的监听，用来改变自身和全选
         */
        goodsListAdapter.setChildCheckListener(new ShopCart_GoodsListAdapter.ChildCheckListener() {
            @Override
            public void ChildCheck(boolean isChecked, int childPosition) {
                // Checking one goods line marks the whole shop checked, even if other lines stay
                // unchecked.
                if (isChecked) {
                    shopData.setIsCheck(1);
                    if (dataChangeListener != null) {
                        dataChangeListener.dataChange();
                    }
                } else {
                    // Unchecking a line clears the shop, then the loop sets it again if any of its
                    // goods is still checked; e.g. with goods checks 0,1,0 the shop ends checked,
                    // with 0,0,0 unchecked.
                    shopData.setIsCheck(0);
                    for (int i = 0; i < shopDataLists.get(position).getGoods_list().size(); i++) {
                        if (1 == shopDataLists.get(position).getGoods_list().get(i).getIsCheck()) {
                            shopDataLists.get(position).getGoods_list().get(i).setIsCheck(1);
                            shopData.setIsCheck(1);
                        }
                    }
                }
                // Redraws every shop so their checkboxes match the beans changed above.
                notifyDataSetChanged();
            }
        });

        // Runs on every bind of a shop row, so the listener is told of a data change whenever rows
        // are drawn, not only after user clicks.
        if (dataChangeListener != null) {
            dataChangeListener.dataChange();
        }

        /**
         * *增加商店店铺的点击事件
         */
        shopCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles from the bean rather than the view, then copies the new state to every
                // goods line of this shop before redrawing.
                if (shopData.getIsCheck() == 0) {
                    shopData.setIsCheck(1);
                    goodsListAdapter.SelectAll(true, shopData.getGoods_list());
                } else {
                    shopData.setIsCheck(0);
                    goodsListAdapter.SelectAll(false, shopData.getGoods_list());
                }
                notifyDataSetChanged();
            }
        });

    }

}
