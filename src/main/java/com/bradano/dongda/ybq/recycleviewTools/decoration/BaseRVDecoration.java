/*
 * Base of the divider decorations. Subclasses set each child's offsets, and onDraw fills the gap
 * those offsets leave between the child's decorated bounds and its own edges with the shared
 * drawable. Edge positions include the child's current translation, so dividers follow items while
 * they animate. With a null drawable the offsets still apply but nothing is painted.
 */
package com.bradano.dongda.ybq.recycleviewTools.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared part of the list and grid dividers: paints the drawable in the space the offsets leave
 * around each child. The horizontal strips are inset by marginLR on both sides.
 */
abstract class BaseRVDecoration extends RecyclerView.ItemDecoration {
    protected final int size;
    protected final int marginLR;
    protected final Drawable drawable;
    private final Rect bounds = new Rect();

    BaseRVDecoration(int size, int marginLR, Drawable drawable) {
        this.size = size;
        this.marginLR = marginLR;
        this.drawable = drawable;
    }

    /**
     * Any layout manager that is not a LinearLayoutManager counts as vertical. GridLayoutManager
     * extends LinearLayoutManager, so a grid's orientation is read as well.
     */
    static boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return !(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
    }

    /**
     * A grid returns its span count; any other manager counts as one span, so grid spacing falls
     * back to a single column.
     */
    static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int l = child.getLeft() + Math.round(child.getTranslationX());
            int t = child.getTop() + Math.round(child.getTranslationY());
            int r = child.getRight() + Math.round(child.getTranslationX());
            int b = child.getBottom() + Math.round(child.getTranslationY());
            // The top and bottom strips run the full decorated width, less marginLR on each side,
            // so they also cover the corners. The side strips use only the child's height so the
            // corners are not painted twice.
            paint(c, bounds.left + marginLR, bounds.top, bounds.right - marginLR, t);
            paint(c, bounds.left + marginLR, b, bounds.right - marginLR, bounds.bottom);
            paint(c, bounds.left, t, l, b);
            paint(c, r, t, bounds.right, b);
        }
    }

    private void paint(Canvas c, int l, int t, int r, int b) {
        if (r > l && b > t) {
            drawable.setBounds(l, t, r, b);
            drawable.draw(c);
        }
    }
}
