/*
 * Builds on HolderAdapter with ViewHolder rows, taking each holder from ViewHolder.getViewHolder,
 * and lets callers read or replace the list.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView adapter over a list with one row layout; rows bind through convert.
 */
public abstract class AppAdapter<T> extends HolderAdapter<T, ViewHolder> {
	public AppAdapter(List<T> mList, Context context, int layoutId) {
		super(mList, context, layoutId);
	}

	@Override
	protected ViewHolder holder(View convertView, ViewGroup parent, int position) {
		return ViewHolder.getViewHolder(mContext, convertView, parent, layoutId, position);
	}

	public List<T> getdatalist() {
		return mList;
	}

	/**
	 * Replaces the list reference, not its contents, then redraws; later changes to the passed
	 * list appear after the next notify.
	 */
	public void updatalist(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
}
