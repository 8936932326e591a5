/*
 * Builds or reuses a ListView row and memoises its child lookups. The constructor inflates the
 * layout and stores the holder as the row's tag. On the next getView call for a recycled row,
 * getViewHolder finds the holder through that tag instead of inflating again.
 */
package com.bradano.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.common.base.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ListView row holder, kept as the row view's tag; caches the child views it has looked up.
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<>();
	protected final View convertView;

	protected ViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * A recycled view whose tag holds another type, or no tag, gets a fresh inflation. The
	 * position argument plays no part in the choice.
	 */
	public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		return convertView != null && convertView.getTag() instanceof ViewHolder
				? (ViewHolder) convertView.getTag() : new ViewHolder(context, parent, layoutId);
	}

	public View getConventView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast is unchecked: asking for the wrong view type fails with ClassCastException
		// where the result is assigned, as in setText.
		return (V) view;
	}

	public void setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
	}

	public void setImageUrl(int viewId, String url) {
		ImageView iv = getView(viewId);
		// Uses the shared display options that BaseApplication takes from ImageLoaderManager.
		ImageLoader.getInstance().displayImage(url, iv, BaseApplication.options);
	}
}
