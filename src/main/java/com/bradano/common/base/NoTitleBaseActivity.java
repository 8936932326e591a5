/*
 * Base page that links each activity to the shared ActivityManager and HttpUtil. It registers on
 * create, reports resume and pause, and on destroy cancels pending requests, unregisters and
 * closes the loading dialog. onCreate sets the subclass layout before init, so init can already
 * look up views; loadData is left for subclasses to call. It also offers a reusable loading
 * dialog, toasts and launch helpers that put a Bundle under the "data" extra.
 */
package com.bradano.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bradano.common.R;
import com.bradano.common.weiget.LoadingDialog;
import com.bradano.httpapi.http.HttpUtil;

/**
 * A page that brings its own layout and title bar. Subclasses supply the layout, init and loadData.
 */
public abstract class NoTitleBaseActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Request code for every openActivityForResult call, which onActivityResult should compare
	 * with 12.
	 */
	public final int REQUESTCODE = 12;
	public LoadingDialog loading_dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(setLayout());
		init();
	}

	@Override
	protected void onResume() {
		ActivityManager.getInstance().onActivityResumed(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		ActivityManager.getInstance().onActivityPaused(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The tag passed is the concrete subclass's simple class name.
		HttpUtil.getInstance().cancelPendingRequests(getClass().getSimpleName());
		ActivityManager.getInstance().RemoveActivity(this);
		// Dismissing here keeps the dialog from outliving its activity's window.
		onDialogEnd();
	}

	@Override
	public void onClick(View v) {
	}

	public void onDialogStart() {
		try {
			if (null == loading_dialog) {
				// Created once per activity, then reused by later calls.
				loading_dialog = new LoadingDialog(this);
			}
			loading_dialog.setText(getString(R.string.dialog_loading));
			loading_dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDialogEnd() {
		try {
			if (null != loading_dialog) {
				loading_dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openActivity(Class<?> pClass) {
		openActivity(pClass, null);
	}

	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			// A null bundle adds no extra, so the target page gets no "data" entry.
			intent.putExtra("data", pBundle);
		}
		startActivity(intent);
	}

	public void openActivityForResult(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		if (pBundle != null) {
			intent.putExtra("data", pBundle);
		}
		startActivityForResult(intent, REQUESTCODE);
	}

	public void showToast(String text) {
		if (null != text) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
	}

	public abstract void init();

	public abstract void loadData();

	public abstract int setLayout();
}
