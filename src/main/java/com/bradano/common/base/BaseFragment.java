/*
 * Serves as a base for fragments. It adds a lazily created loading dialog tied to the host
 * activity, toast and dialog helpers, and abstract init and loadData hooks. The view lifecycle
 * overrides only defer to Fragment. The dialog is shown with onDialogStart, hidden with
 * onDialogEnd, and dismissed again when the view is destroyed.
 */
package com.bradano.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bradano.common.R;
import com.bradano.common.weiget.LoadingDialog;

public abstract class BaseFragment extends Fragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * 加载数据
	 * 
	 */
	public abstract void loadData();

	/**
	 * 初始化
	 * 
	 */
	public abstract void init();

	/**
	 * Package-private; created on the first onDialogStart and reused by later calls.
	 */
	LoadingDialog loading_dialog = null;

	public void onDialogStart() {
		// 触发一个dialog
		try {
			if (null == loading_dialog) {
				// Uses getActivity(), and getString also needs the fragment attached; any
				// exception from either is caught below and only printed.
				loading_dialog = new LoadingDialog(getActivity());
			}
			if (null != loading_dialog) {
				loading_dialog.setText(getString(R.string.dialog_loading));
				loading_dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDialogEnd() {
		// 关闭dialog
		try {
			if (null != loading_dialog) {
				loading_dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static LoadingDialog loadingDialog(Context context, String loading) {
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setText(loading);
		return loadingDialog;

	}

	/**
	 * 弹出toast
	 * 
	 * @param text
	 */
	public static void showToast(Context context, String text) {
		if (null != context && null != text) {
			// Unlike BaseActivity's showToast, empty text is not filtered.
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Dismissed on view teardown so a dialog opened by this fragment does not outlive its
			// view.
			if (null != loading_dialog) {
				loading_dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
