package com.bradano.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Keeps the picture a picker or camera returned.
 */
public class PhotoUtils {
	private Uri photoUri;

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			photoUri = data.getData();
		}
	}
}
