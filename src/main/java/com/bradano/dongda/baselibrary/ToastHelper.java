/*
 * Both methods inflate the custom toast layout and load an icon into it, then centre and show the
 * message through ToastUtils; they differ only in which icon drawable they load.
 */
package com.bradano.dongda.baselibrary;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.hjq.toast.ToastUtils;
import com.bradano.dongda.R;

/**
 * 弹窗提示
 */
public class ToastHelper {

    private ToastHelper() {
    }

    public static void showOk(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.d_toast_customs, null, false);
        ImageView iconImg = view.findViewById(R.id.iv_icon);
        iconImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.d_ic_toast_ok));
        // Gravity is set on the static ToastUtils before each show, so later toasts from elsewhere
        // also appear centred unless something resets it.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(msg);
    }

    public static void showOther(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.d_toast_customs, null, false);
        ImageView iconImg = view.findViewById(R.id.iv_icon);
        iconImg.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.d_ic_toast_other));
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(msg);
    }


}
