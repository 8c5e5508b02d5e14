package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvetra.mmutil.log.Log4Android;

/**
 * The only different between with ImageView is that this view catches the OutOfMemoryError pro-actively.
 * 
 * @see ImageView
 */
public class HandyImageView extends ImageView {

	public HandyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HandyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HandyImageView(Context context) {
		super(context);
	}

	/*
	 * @see android.widget.ImageView#setImageResource(int)
	 */
	@Override
	public void setImageResource(int resId) {
		// An OutOfMemoryError while decoding the resource is logged and swallowed, so the view
		// keeps its previous image.
		try {
			super.setImageResource(resId);
		} catch (OutOfMemoryError e) {
			Log4Android.getInstance().error(e);
		}
	}
}
