package com.bradano.dongda.uitls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The ybq list divider, also buildable from a colour resource.
 */
public class NormalLLRVDecoration extends com.bradano.dongda.ybq.recycleviewTools.decoration.NormalLLRVDecoration {

    public NormalLLRVDecoration(int height, Drawable drawable) {
        super(height, drawable);
    }

    public NormalLLRVDecoration(Context context, int height, int colorRes) {
        super(height, new ColorDrawable(ContextCompat.getColor(context, colorRes)));
    }
}
