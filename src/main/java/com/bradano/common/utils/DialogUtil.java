/*
 * Shows confirm dialogs through a shared instance. The confirm button runs the caller's listener.
 * Cancel has no listener, so it only dismisses the dialog.
 */
package com.bradano.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bradano.common.R;

public class DialogUtil {
	private static final DialogUtil instance = new DialogUtil();

	public static DialogUtil getInstance() {
		return instance;
	}

	/** A confirm dialog: the confirm button runs onConfirm, cancel just closes it. */
	public void ShowDeleteDialog(Context context, String title, String msg, DialogInterface.OnClickListener onConfirm) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.dialog_confirm, onConfirm)
				.setNegativeButton(R.string.dialog_cancel, null)
				.show();
	}
}
