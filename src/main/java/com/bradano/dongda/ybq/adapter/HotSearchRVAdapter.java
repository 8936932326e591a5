/*
 * Binds hot-search keyword rows, showing each word as the row text. A tap anywhere on a row
 * reports that row's adapter position to the callback.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * 热门搜索
 */
public class HotSearchRVAdapter extends PullRecylerBaseAdapter<String> {
    private OnActionCallback onActionCallback;

    public HotSearchRVAdapter(Context context, int layoutId, List<String> datas, OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, String word) {
        holder.setText(R.id.tv_hot_search, word);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time. RecyclerView gives NO_POSITION (-1) once the row is no
                // longer bound to an item, and the callback receives that value unchanged.
                onActionCallback.onHotSearchClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnActionCallback {
        void onHotSearchClick(int position);
    }
}
