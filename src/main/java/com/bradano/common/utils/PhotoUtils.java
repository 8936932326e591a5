package com.bradano.common.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes the results of the picture picker or camera that it started; nothing creates one.
 */
public class PhotoUtils {
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
