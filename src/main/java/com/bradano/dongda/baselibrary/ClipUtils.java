/*
 * Copies plain text to the system clipboard and shows a success toast only when the text has
 * visible characters.
 */
package com.bradano.dongda.baselibrary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.bradano.dongda.R;

/**
 * 复制文本工具类
 */
public class ClipUtils {

    private ClipUtils() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("can't create instance");
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, text);
        cm.setPrimaryClip(mClipData);
        // Blank text is still copied but gets no toast; null text throws here, after the clip has
        // already been set.
        if(!TextUtils.isEmpty(text.trim())){
            ToastHelper.showOk(context.getApplicationContext(), context.getString(R.string.toast_copy_ok));
        }
    }

}
