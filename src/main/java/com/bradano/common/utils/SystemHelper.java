/*
 * Reports whether the active network is connected. It returns false when the service or the
 * network info is missing.
 */
package com.bradano.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemHelper {
	/** true when a network connection is up. */
	public static boolean checkNewWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
