package com.bradano.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a public list with one row layout; rows bind through convert.
 */
public abstract class BaseAppAdapter<T> extends BaseAdapter {
	public List<T> mList;
	protected Context mContext;
	protected int layoutId;

	public BaseAppAdapter(List<T> mList, Context context, int layoutId) {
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
		BaseViewHolder holder = BaseViewHolder.get(mContext, convertView, parent, layoutId, position);
		convert(holder, getItem(position), position);
		return holder.getConventView();
	}

	public abstract void convert(BaseViewHolder holder, T bean, int position);
}
