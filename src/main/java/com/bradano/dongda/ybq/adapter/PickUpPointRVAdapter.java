/*
 * Binds a single-choice list of pickup points. Each row shows the entity's name and a checked or
 * unchecked icon from its flag, and a tap reports the row position to the callback. Nothing here
 * clears the other rows, so keeping to one choice is left to the caller: it can flip flags with
 * setChecked and then refresh the affected rows.
 */
package com.bradano.dongda.ybq.adapter;

import android.content.Context;
import android.view.View;

import com.bradano.common.adapter.PullRecylerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.bradano.dongda.R;

import java.util.List;

/**
 * 自提点，单选
 */
public class PickUpPointRVAdapter extends PullRecylerBaseAdapter<PickUpPointRVAdapter.PickUpPointEntity> {
    private OnActionCallback onActionCallback;

    public PickUpPointRVAdapter(Context context, int layoutId, List<PickUpPointEntity> datas, OnActionCallback onActionCallback) {
        super(context, layoutId, datas);
        this.onActionCallback = onActionCallback;
    }

    @Override
    public void convert(final PullRecylerViewHolder holder, PickUpPointEntity entity) {
        holder.setText(R.id.tv_name, entity.name);
        holder.setImageResource(R.id.iv_check, entity.checked ? R.mipmap.check_is_icon : R.mipmap.check_not_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionCallback.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnActionCallback {
        void onItemClick(int position);
    }

    /**
     * The name is fixed at construction; only the checked flag can change afterwards, through
     * setChecked.
     */
    public static class PickUpPointEntity {
        private String name;
        private boolean checked;

        public PickUpPointEntity(String name, boolean checked) {
            this.name = name;
            this.checked = checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
