/*
 * Holds process-wide state in static fields: the logged-in user's fields and the screen size.
 * onCreate fills the screen size and starts the image loader. getInstance stays null until
 * onCreate has run.
 */
package com.bradano.common.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Application base: the logged-in user, the screen size and the image loader.
 */
public class BaseApplication extends Application {
	private static BaseApplication instance;
	/**
	 * Starts empty, which is the same value LoginUtil.Logout writes back.
	 */
	public static String user_id = "";
	public static String username;
	public static String user_phone;
	public static int screenWidth;
	public static int screenHeight;
	public static DisplayImageOptions options = ImageLoaderManager.image_options;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Read once at start, so these keep the size seen then.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		ImageLoaderManager.init(this);
	}

	public static BaseApplication getInstance() {
		return instance;
	}
}
