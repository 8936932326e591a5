/*
 * Binds the payment-method rows of a single-choice list. Each row loads its icon by putting a
 * fixed host in front of the bean's relative icon path, shows the description, and shows the
 * checked or unchecked icon taken from isCheck. A tap only reports the row position. The adapter
 * never changes the flags itself, so the caller has to update them and refresh the rows before a
 * new choice appears.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.action.bean.PayBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.common.base.BaseApplication;
import com.bradano.dongda.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 支付方式，单选
 */
public class PaymentRVAdapter extends PullRecylerBaseAdapter<PayBean> {
    private OnActionCallback onActionCallback;

    public PaymentRVAdapter(Context context, int layoutId, List<PayBean> datas, OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, PayBean payBean) {
        ImageLoader.getInstance().displayImage("https://www.store.example/" + payBean.getIcon(),
                (ImageView) holder.getView(R.id.iv_pay_icon), BaseApplication.options);
        holder.setText(R.id.tv_pay_name, payBean.getPay_desc());
        // The icon is set from the data on every bind, so a recycled row never keeps another row's
        // check state.
        holder.setImageResource(R.id.iv_check, payBean.isCheck() ? R.mipmap.check_is_icon : R.mipmap.check_not_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onPaymentItemClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnActionCallback {
        void onPaymentItemClick(int pos);
    }
}
