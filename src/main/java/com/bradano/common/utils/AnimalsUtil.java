/*
 * Runs a short pulse on a view: it scales to 1.4 times about its centre over 150 ms, then reverses
 * once, 300 ms in all.
 */
package com.bradano.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimalsUtil {
	/** A short zoom-in-and-back pulse on the view. */
	public static void setScalse(View view) {
		ScaleAnimation anim = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(150);
		anim.setRepeatCount(1);
		anim.setRepeatMode(Animation.REVERSE);
		view.startAnimation(anim);
	}
}
