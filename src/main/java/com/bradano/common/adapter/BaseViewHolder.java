/*
 * Reuses the holder tagged on a recycled row when it is a BaseViewHolder; otherwise it builds a
 * new one from the layout.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of BaseAppAdapter.
 */
public class BaseViewHolder extends ViewHolder {
	protected BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
		super(context, parent, layoutId);
	}

	public static BaseViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// The instanceof test is false for a null tag too, so a row without a holder gets a fresh
		// one.
		return convertView != null && convertView.getTag() instanceof BaseViewHolder
				? (BaseViewHolder) convertView.getTag() : new BaseViewHolder(context, parent, layoutId);
	}
}
