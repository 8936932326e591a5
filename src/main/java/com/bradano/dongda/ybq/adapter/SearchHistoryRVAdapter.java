/*
 * Binds search-history rows from Integers, shown as decimal text. A tap on the row and a tap on
 * its delete icon report the position to separate callback methods. After a delete, the caller can
 * call removeItem to drop the entry from the backing list and animate its removal.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchHistoryRVAdapter extends PullRecylerBaseAdapter<Integer> {
    private OnActionCallback onActionCallback;

    public SearchHistoryRVAdapter(Context context, int layoutId, List<Integer> datas, OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, Integer item) {
        holder.setText(R.id.tv_search_history, String.valueOf(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onSearchHistoryClick(holder.getAdapterPosition());
            }
        });
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onSearchHistoryDeleteClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * An index outside the list throws from List.remove before any notification is sent. Otherwise
     * the adapter count stays equal to the list size.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnActionCallback {
        void onSearchHistoryClick(int position);

        void onSearchHistoryDeleteClick(int position);
    }
}
