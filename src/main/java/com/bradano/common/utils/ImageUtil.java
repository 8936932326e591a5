/*
 * Loads images through the shared loader. loadImage uses the common options. loadListImage can
 * pick fadeOptions, which are built once from the common options plus a 300 ms fade-in. Both calls
 * return at once, and the loader fills the view later.
 */
package com.bradano.common.utils;

import android.widget.ImageView;

import com.bradano.common.base.ImageLoaderManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageUtil {
	private static final ImageUtil instance = new ImageUtil();
	/**
	 * Cloning copies the shared placeholders and cache settings, so only the displayer differs.
	 */
	private final DisplayImageOptions fadeOptions = new DisplayImageOptions.Builder()
			.cloneFrom(ImageLoaderManager.image_options).displayer(new FadeInBitmapDisplayer(300)).build();

	public static ImageUtil getInstance() {
		return instance;
	}

	public void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderManager.image_options);
	}

	/** A list image; fadeIn fades it in once loaded. */
	public void loadListImage(String url, ImageView imageView, boolean fadeIn) {
		ImageLoader.getInstance().displayImage(url, imageView, fadeIn ? fadeOptions : ImageLoaderManager.image_options);
	}
}
