/*
 * Adapter that inflates the same layoutId for every row, whatever the view type. It hands each
 * bind to the subclass's convert with the item at that position. The list is kept by reference, so
 * later changes to it show after a notify call.
 */
package com.bradano.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One-layout RecyclerView adapter; rows bind through convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
	protected Context context;
	protected int layoutId;
	protected List<? extends T> datas;

	public BaseRecyclerAdapter(Context context, int layoutId, List<? extends T> datas) {
		this.context = context;
		this.layoutId = layoutId;
		this.datas = datas;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Attach is false because RecyclerView adds the row itself; the parent only supplies
		// layout params.
		return new BaseRecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false), context);
	}

	@Override
	public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
		convert(holder, datas.get(position), position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so onBindViewHolder is never reached for it.
		return datas == null ? 0 : datas.size();
	}

	protected abstract <E extends T> void convert(BaseRecyclerViewHolder holder, E bean, int position);
}
