package com.bradano.common.weiget.popwindow;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup for choosing a picture source.
 */
public class PicChoosePopupWindow extends PopupWindow {
	public PicChoosePopupWindow(Context context) {
		super(context);
	}
}
