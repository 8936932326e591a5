package com.bradano.common.weiget.popwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A titled dialog listing the adapter's rows; tapping a row closes it and calls the listener.
 */
public class SingleChooseDialog {
	private final Activity activity;
	private String title;
	private AdapterView.OnItemClickListener listener;
	private ListAdapter adapter;

	public SingleChooseDialog(Activity activity) {
		this.activity = activity;
	}

	public SingleChooseDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public SingleChooseDialog setChooseListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
		return this;
	}

	public SingleChooseDialog setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		return this;
	}

	public AlertDialog show() {
		ListView listView = new ListView(activity);
		listView.setAdapter(adapter);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(listView).show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
				dialog.dismiss();
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
		return dialog;
	}
}
