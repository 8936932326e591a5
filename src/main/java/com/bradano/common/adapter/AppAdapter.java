package com.bradano.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list with one row layout; rows bind through convert.
 */
public abstract class AppAdapter<T> extends BaseAdapter {
	protected List<T> mList;
	protected Context mContext;
	protected int layoutId;

	public AppAdapter(List<T> mList, Context context, int layoutId) {
		this.mList = mList;
		this.mContext = context;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, layoutId, position);
		convert(holder, getItem(position), position);
		return holder.getConventView();
	}

	public abstract void convert(ViewHolder holder, T bean, int position);

	public List<T> getdatalist() {
		return mList;
	}

	public void updatalist(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
}
