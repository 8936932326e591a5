package com.bradano.common.utils;

import android.content.Context;

/**
 * The app's preferences file "Sysini", the same file httpapi's ShareUtil uses.
 */
public class ShareUtil extends com.bradano.httpapi.http.ShareUtil {
	public ShareUtil(Context context) {
		super(context);
	}
}
