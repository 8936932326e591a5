/*
 * Builds one set of display options shared by BaseApplication, ViewHolder and ImageUtil, and
 * starts the image loader with those options as its default. init must run before any image is
 * displayed; BaseApplication.onCreate calls it.
 */
package com.bradano.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shared Universal Image Loader set-up: the default display options and the loader's init.
 */
public class ImageLoaderManager {
	/**
	 * A solid colour shows while loading and for an empty URI, and another on failure. Images are
	 * cached in memory and on disk and turned per EXIF. RGB_565 takes 2 bytes per pixel against 4
	 * for ARGB_8888.
	 */
	public static DisplayImageOptions image_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(new ColorDrawable(0xFFEEEEEE))
			.showImageForEmptyUri(new ColorDrawable(0xFFEEEEEE))
			.showImageOnFail(new ColorDrawable(0xFFDDDDDD))
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public static void init(Context context) {
		// Guards against a second init, so repeated calls are harmless.
		if (!ImageLoader.getInstance().isInited()) {
			// Uses the application context and three loader threads, and keeps only one decoded
			// size per URI in memory.
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
					.defaultDisplayImageOptions(image_options).build());
		}
	}
}
