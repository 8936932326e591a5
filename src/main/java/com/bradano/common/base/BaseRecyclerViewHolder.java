/*
 * Wraps a list item view so adapters can fetch child views and fill in text and images by id.
 * getView caches its lookups in a SparseArray keyed by view id, while the setText and image
 * helpers search the item view on each call. Images from URLs are loaded through Universal Image
 * Loader's shared ImageLoader.
 */
package com.bradano.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
	View convertView;
	Context context;
	private SparseArray<View> mViews; // 用来保存子view

	public BaseRecyclerViewHolder(View itemView, Context context) {
		super(itemView);
		mViews = new SparseArray<View>();
		this.convertView = itemView;
		// Tagging the item view with the holder lets code that has only the view get its holder
		// back.
		this.convertView.setTag(this);
		this.context = context;
	}

	/**
	 * 查找子view并缓存，避免重复findViewById
	 **/
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			// A missing id caches null, which the next call treats as a miss and searches again.
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public void setText(int viewId, String text) {
		// Not cached through getView, so this searches the item view each time.
		TextView textView = (TextView) convertView.findViewById(viewId);
		textView.setText(text);
	}

	/** 设置图片资源 */
	public void setImageResource(int viewId, int resId) {
		ImageView image = (ImageView) convertView.findViewById(viewId);
		image.setImageResource(resId);
	}

	/** 设置图片（网络或本地） */
	public void setImage(int viewId, String url) {
		ImageView image = (ImageView) convertView.findViewById(viewId);
		// Uses the shared options in ImageLoaderManager.image_options; the overload below takes
		// the caller's options instead.
		ImageLoader.getInstance().displayImage(url, image, ImageLoaderManager.image_options);

	}

	/** 设置图片（网络或本地） */
	public void setImage(int viewId, String url, DisplayImageOptions options) {
		ImageView image = (ImageView) convertView.findViewById(viewId);
		ImageLoader.getInstance().displayImage(url, image, options);

	}
}
