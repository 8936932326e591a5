/*
 * Wraps one RecyclerView row and remembers each child view it has looked up by id, so later binds
 * of a recycled row skip the tree search. get inflates against the parent without attaching,
 * because RecyclerView adds the row itself.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that caches the child views it has looked up.
 */
public class PullRecylerViewHolder extends RecyclerView.ViewHolder {
	private final SparseArray<View> views = new SparseArray<>();

	public PullRecylerViewHolder(View itemView) {
		super(itemView);
	}

	public static PullRecylerViewHolder get(Context context, ViewGroup parent, int layoutId) {
		return new PullRecylerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		// SparseArray.get returns null both for an id never asked for and for a cached miss, so an
		// id missing from the layout is searched again on every call.
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public void setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
	}

	public void setImageResource(int viewId, int resId) {
		ImageView iv = getView(viewId);
		iv.setImageResource(resId);
	}
}
