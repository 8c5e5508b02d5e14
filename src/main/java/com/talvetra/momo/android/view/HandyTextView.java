/*
 * Keeps a text view usable when TextView itself fails: a failed measure blanks the text and falls
 * back to a default size, a failed draw leaves that frame blank, and null text becomes empty.
 */
package com.talvetra.momo.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that swallows exceptions thrown while drawing, measuring or setting text.
 */
public class HandyTextView extends TextView {

	public HandyTextView(Context context) {
		super(context);
	}

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The four-argument TextView constructor exists only from API level 21, so it must not be
	 * called on older devices.
	 */
	@TargetApi(21)
	public HandyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Throwable e) {
			// This goes through the setText override below, so a failure while clearing is also
			// caught.
			setText("");
			// onMeasure must always set a measured size; getDefaultSize gives the minimum under
			// UNSPECIFIED and the spec's size under AT_MOST or EXACTLY.
			setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Only Exception is caught here, so Errors still propagate, unlike onDraw and onMeasure.
		try {
			super.setText(text == null ? "" : text, type);
		} catch (Exception e) {}
	}

}
