/*
 * Builds a vertical, centred, clickable pair: an icon of 24 dp square above a centred text. Both
 * are read from the android:src and android:text attributes of the layout tag.
 */
package com.bradano.common.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable icon above a line of text. The layout sets them with android:src and android:text.
 */
public class ImgTvItemView extends LinearLayout {
	private final ImageView imageView;
	private final TextView textView;

	public ImgTvItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		imageView = new ImageView(context);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		// Indexes 0 and 1 below follow the order of this attribute array.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
		imageView.setImageDrawable(a.getDrawable(0));
		textView.setText(a.getText(1));
		// The TypedArray must be recycled once its values are read.
		a.recycle();
		// 24 dp in pixels, truncated: 72 px at density 3.
		int icon = (int) (24 * getResources().getDisplayMetrics().density);
		addView(imageView, new LayoutParams(icon, icon));
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public TextView getTextView() {
		return textView;
	}
}
