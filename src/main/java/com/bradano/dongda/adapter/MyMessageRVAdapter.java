/*
 * Binds messages with title, receive time and an unread dot, and handles row taps and delete taps.
 * The constructor casts its context to OnActionCallback, so the host must implement it. Delete
 * taps pass the adapter position to that callback. A row tap marks the item read, rebinds it, and
 * opens the detail screen for result with the message id.
 */
package com.bradano.dongda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bradano.action.bean.MessageBean;
import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.mine.MyMessageDetailActivity;

import java.util.List;

/**
 * 消息列表
 */
public class MyMessageRVAdapter extends PullRecylerBaseAdapter<MessageBean.DataBean.ListBean> {

    MyMessageRVAdapter.OnActionCallback onActionCallback;

    public MyMessageRVAdapter(Context context, int layoutId, List<MessageBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
        onActionCallback = (MyMessageRVAdapter.OnActionCallback) context;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, MessageBean.DataBean.ListBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_date, item.getReceive_time());
        ImageView newMessage = ((ImageView) holder.getView(R.id.iv_new_message));
        // Only "1" hides the dot; INVISIBLE keeps the layout space.
        if (item.getReaded().equals("1")) {
            newMessage.setVisibility(View.INVISIBLE);
        } else {
            newMessage.setVisibility(View.VISIBLE);
        }

        holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onItemDeleteClick(holder.getAdapterPosition());
            }
        });

        holder.getView(R.id.cl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is marked read before notifyItemChanged, so the rebind hides its dot.
                MessageBean.DataBean.ListBean bean = datas.get(holder.getAdapterPosition());
                bean.setReaded("1");
                notifyItemChanged(holder.getAdapterPosition());

                Intent intent = new Intent(context, MyMessageDetailActivity.class);
                intent.putExtra("message_id", bean.getL_id());
                ((Activity) context).startActivityForResult(intent, 2);
            }
        });
    }

    public interface OnActionCallback {
        void onItemClick(int position);

        void onItemDeleteClick(int position);
    }
}
