/*
 * A TextView that, when built from layout XML, replaces its default font with the typeface held in
 * the application's static field.
 */
package com.norsanor.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norsanor.application.MyApplication;

public class CustomTextView extends TextView {
	private Context mContext = null;
	Typeface texttypeface = null;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (mContext == null) {
			mContext = context;
		}
		// Field initializers run before this body, so both null checks always pass and each new
		// view takes whatever that static typeface holds at construction.
		if (texttypeface == null) {
			texttypeface = MyApplication.typeface;
		}
		this.setTypeface(texttypeface);
	}
}
