/*
 * Binds saved delivery addresses. Each row shows the consignee, the phone, the full address joined
 * from province, city, district and street, and a default marker. The default toggle, edit, delete
 * and the row itself each report the row's adapter position to their own callback method. After a
 * delete, the caller can call removeItem to drop the row from the backing list and animate its
 * removal.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.action.bean.AddressListBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * 收货地址
 */
public class ReceiveAddressRVAdapter extends PullRecylerBaseAdapter<AddressListBean.DataBean.ListBean> {
    private OnActionCallback onActionCallback;

    public ReceiveAddressRVAdapter(Context context, int layoutId, List<AddressListBean.DataBean.ListBean> datas, OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, AddressListBean.DataBean.ListBean bean) {
        holder.setText(R.id.tv_consignee, bean.getConsignee());
        holder.setText(R.id.tv_mobile, bean.getMobile());
        // The parts are joined with no separator, and a null part appears as the text null.
        holder.setText(R.id.tv_address, bean.getProvince_name() + bean.getCity_name() + bean.getDistrict_name() + bean.getAddress());
        // The server sends the default flag as a string. Only exactly "1" counts as default; null
        // or any other value shows the "set as default" state.
        boolean isDefault = "1".equals(bean.getIs_default());
        holder.setImageResource(R.id.iv_is_default, isDefault ? R.mipmap.check_is_icon : R.mipmap.check_not_icon);
        holder.setText(R.id.tv_is_default, isDefault ? "默认地址" : "设为默认");
        holder.getView(R.id.ll_is_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onIsDefaultClick(holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onEditClick(holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onDeleteClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Removing first and notifying afterwards keeps the list size and the adapter count in step.
     * Rows below shift up and their positions update without a full rebind.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnActionCallback {
        void onEditClick(int position);

        void onDeleteClick(int position);

        void onIsDefaultClick(int position);

        void onItemClick(int position);
    }
}
