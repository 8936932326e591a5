package com.bradano.common.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit box that can tell whether it holds any text besides blanks.
 */
public class EditTextView extends AppCompatEditText {
	public EditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isEmpty() {
		return getText() == null || TextUtils.isEmpty(getText().toString().trim());
	}
}
