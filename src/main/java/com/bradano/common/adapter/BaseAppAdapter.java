package com.bradano.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView/GridView adapter over a public list with one row layout; rows bind through convert.
 */
public abstract class BaseAppAdapter<T> extends HolderAdapter<T, BaseViewHolder> {
	public BaseAppAdapter(List<T> mList, Context context, int layoutId) {
		super(mList, context, layoutId);
	}

	@Override
	protected BaseViewHolder holder(View convertView, ViewGroup parent, int position) {
		return BaseViewHolder.get(mContext, convertView, parent, layoutId, position);
	}
}
