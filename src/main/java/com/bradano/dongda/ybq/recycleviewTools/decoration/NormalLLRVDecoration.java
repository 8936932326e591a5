package com.bradano.dongda.ybq.recycleviewTools.decoration;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear list divider of the given thickness between items (none before the first or after the
 * last), inset by marginLR on both sides.
 */
public class NormalLLRVDecoration extends BaseRVDecoration {

    public NormalLLRVDecoration(int height, Drawable drawable) {
        this(height, 0, drawable);
    }

    public NormalLLRVDecoration(int height, int marginLR, Drawable drawable) {
        super(height, marginLR, drawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (pos == RecyclerView.NO_POSITION || pos >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical(parent)) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }
}
