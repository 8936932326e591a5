/*
 * Small Android helpers: starting and finishing activities with a fade, dp to px, the app version
 * name and strike-through text.
 */
package com.bradano.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.widget.TextView;

public class MyUtil {
	public static void OpenActivityWithAnim(Activity activity, Intent intent) {
		activity.startActivity(intent);
		// overridePendingTransition applies to the start or finish just requested, so it must
		// follow that call.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void StartActivityWithAnim(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void FinishWithAnim(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
		// 28 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Strikes the text through (a former price). */
	public static void setTextLine(TextView textView) {
		// The new flags are ORed with those already set, and anti-aliasing is turned on too.
		textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
}
