package com.bradano.dongda.ybq.recycleviewTools.decoration;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear list divider of the given thickness before the first item, between items and after the
 * last one.
 */
public class FullLLRVDecoration extends BaseRVDecoration {

    public FullLLRVDecoration(int height, Drawable drawable) {
        super(height, 0, drawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int first = parent.getChildAdapterPosition(view) == 0 ? size : 0;
        if (isVertical(parent)) {
            outRect.set(0, first, 0, size);
        } else {
            outRect.set(first, 0, size, 0);
        }
    }
}
