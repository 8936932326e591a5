/*
 * A project-named subclass of the library's round image view, with only the XML constructor.
 */
package com.bradano.common.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view (de.hdodenhof CircleImageView).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
