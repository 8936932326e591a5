/*
 * Overrides only the view type and holder creation, so binding still goes through convert with
 * datas.get(position), the head row included.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Like PullRecylerBaseAdapter, but row 0 (datas.get(0)) uses the head layout and view type 101.
 */
public abstract class HeadRecylerBaseAdapter<T> extends PullRecylerBaseAdapter<T> {
	public static final int TYPE_HEAD = 101;
	protected int headLayout;

	public HeadRecylerBaseAdapter(Context context, int layoutId, int headLayout, List<T> datas) {
		super(context, layoutId, datas);
		this.headLayout = headLayout;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position after 0 shares type 0; for example, position 3 gets type 0 and the row
		// layout.
		return position == 0 ? TYPE_HEAD : 0;
	}

	@Override
	public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return PullRecylerViewHolder.get(context, parent, viewType == TYPE_HEAD ? headLayout : layoutId);
	}
}
