/*
 * Creates holders from layoutId through PullRecylerViewHolder.get and binds each one by passing
 * datas.get(position) to convert. updatalist and setDatas swap in a new list; addDatas appends to
 * the current one.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list (which may be null) with one row layout; rows bind through convert.
 */
public abstract class PullRecylerBaseAdapter<T> extends RecyclerView.Adapter<PullRecylerViewHolder> {
	protected Context context;
	protected int layoutId;
	protected List<T> datas;

	public PullRecylerBaseAdapter(Context context, int layoutId, List<T> datas) {
		this.context = context;
		this.layoutId = layoutId;
		this.datas = datas;
	}

	@Override
	public PullRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return PullRecylerViewHolder.get(context, parent, layoutId);
	}

	@Override
	public void onBindViewHolder(PullRecylerViewHolder holder, int position) {
		// Bound only for positions below getItemCount, which is 0 when datas is null, so get is
		// never reached on a null list.
		convert(holder, datas.get(position));
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	public abstract void convert(PullRecylerViewHolder holder, T bean);

	public List<T> getDatas() {
		return datas;
	}

	/** Shows the given list itself (the reference is kept). */
	public void updatalist(List<T> list) {
		this.datas = list;
		notifyDataSetChanged();
	}

	public void setDatas(List<T> list) {
		updatalist(list);
	}

	public void addDatas(List<T> list) {
		// A null list is replaced with an empty ArrayList first, so appending still works after
		// updatalist(null); a null argument only redraws.
		if (datas == null) {
			datas = new ArrayList<>();
		}
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}
}
