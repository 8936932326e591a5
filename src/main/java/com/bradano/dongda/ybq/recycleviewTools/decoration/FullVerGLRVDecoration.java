package com.bradano.dongda.ybq.recycleviewTools.decoration;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid spacing of the given size between the cells and along all outer edges; every
 * column keeps the same width.
 */
public class FullVerGLRVDecoration extends BaseRVDecoration {

    public FullVerGLRVDecoration(int size, Drawable drawable) {
        super(size, 0, drawable);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int span = spanCount(parent);
        int column = pos % span;
        outRect.left = size - column * size / span;
        outRect.right = (column + 1) * size / span;
        outRect.top = pos < span ? size : 0;
        outRect.bottom = size;
    }
}
