package com.bradano.dongda.uitls;

import android.graphics.drawable.Drawable;

public class NormalVerGLRVDecoration extends com.bradano.dongda.ybq.recycleviewTools.decoration.NormalVerGLRVDecoration {

    public NormalVerGLRVDecoration(int size, Drawable drawable) {
        super(size, drawable);
    }
}
