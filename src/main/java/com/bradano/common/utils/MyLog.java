package com.bradano.common.utils;

import android.util.Log;

/**
 * Debug log of replies and values.
 */
public class MyLog {
	public static final String TAG = "MyLog";

	public static void logResponse(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
