package com.bradano.common.weiget.popwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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
		final ListView listView = new ListView(activity);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(listView).show();
		// Each row is the adapter's view inside a frame that takes every touch, so a tap anywhere
		// on a row picks it, whatever click handlers the adapter's own views carry.
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final FrameLayout row = new FrameLayout(activity) {
					@Override
					public boolean onInterceptTouchEvent(MotionEvent ev) {
						return true;
					}
				};
				row.addView(adapter.getView(position, null, row));
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (listener != null) {
							listener.onItemClick(listView, row, position, getItemId(position));
						}
					}
				});
				return row;
			}
		});
		return dialog;
	}
}
