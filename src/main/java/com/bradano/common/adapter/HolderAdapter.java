/*
 * getView asks the subclass for a holder, lets convert fill it with the item at that position,
 * then returns the holder's view, so subclasses supply only holder lookup and binding.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a list with one row layout; rows bind through convert on a holder of type H.
 */
public abstract class HolderAdapter<T, H extends ViewHolder> extends BaseAdapter {
	public List<T> mList;
	protected Context mContext;
	protected int layoutId;

	public HolderAdapter(List<T> mList, Context context, int layoutId) {
		this.mList = mList;
		this.mContext = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks getItem for a position on a
		// null list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row id is the position itself, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder = holder(convertView, parent, position);
		convert(holder, getItem(position), position);
		return holder.getConventView();
	}

	protected abstract H holder(View convertView, ViewGroup parent, int position);

	public abstract void convert(H holder, T bean, int position);
}
