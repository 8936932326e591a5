package com.bradano.common.weiget.popwindow;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog for messages.
 */
public class MessageDialog extends Dialog {
	public MessageDialog(Context context) {
		super(context);
	}
}
