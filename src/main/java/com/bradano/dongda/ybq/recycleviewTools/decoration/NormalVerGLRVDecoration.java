package com.bradano.dongda.ybq.recycleviewTools.decoration;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid spacing of the given size between columns and between rows, none at the outer
 * edges; every column keeps the same width.
 */
public class NormalVerGLRVDecoration extends BaseRVDecoration {

    public NormalVerGLRVDecoration(int size, Drawable drawable) {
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
        outRect.left = column * size / span;
        outRect.right = size - (column + 1) * size / span;
        outRect.top = pos >= span ? size : 0;
        outRect.bottom = 0;
    }
}
