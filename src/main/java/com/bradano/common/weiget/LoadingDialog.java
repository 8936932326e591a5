/*
 * A loading dialog with no title, a transparent window background and the dialog_loading layout.
 * setText changes its message.
 */
package com.bradano.common.weiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.bradano.common.R;

/**
 * A small modal dialog with a spinner and a line of text.
 */
public class LoadingDialog extends Dialog {
	private final TextView loading_text;

	public LoadingDialog(Context context) {
		super(context);
		// Must come before setContentView, or the window feature can no longer be set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		// Touching outside does not close it, though the back key still cancels a Dialog.
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loading_text = (TextView) findViewById(R.id.loading_text);
	}

	public void setText(String text) {
		loading_text.setText(text);
	}
}
