/*
 * A horizontal layout that inflates a layout resource into itself and drives three children found
 * by id: a container, an icon view and a text view. The setters return the button itself so calls
 * can be chained, and a null or non-positive argument hides the icon or text with GONE instead of
 * clearing it. Background, enabled state, selected state and click listener calls are redirected
 * from the outer layout to the container child, so any layout used must contain all three ids.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;

public class ActionButton extends LinearLayout {
	/**
	 * Default layout; the private constructor overwrites it before calling initViews, because
	 * initViews inflates whatever this field holds.
	 */
	private int layoutRes = R.layout.common_actionbutton;
	/**
	 * Last text applied through setText or setTextRes; getText returns this value rather than
	 * reading the TextView, and a null setText leaves it as it was.
	 */
	private CharSequence text = "";
	private View iconView = null;
	private TextView textView = null;
	private View container = null;
	
	public ActionButton(Context context) {
		super(context);
		initViews();
	}

	public ActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// attachToRoot is true, so the inflated views become children of this button and the
		// findViewById calls below search them.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
		inflater.inflate(layoutRes, this, true);
		container = findViewById(R.id.acionbutton_layout_container);
		iconView = findViewById(R.id.acionbutton_iv_icon);
		textView = (TextView) findViewById(R.id.acionbutton_tv_text);
	}

	/**
	 * Builds a button from a custom layout through the private constructor, which sets layoutRes
	 * before inflating.
	 */
	public static ActionButton create(Context context, int layoutRes) {
		return new ActionButton(context,layoutRes);
	}
	
	/**
	 * 
	 * @param layoutResource 布局中需包含id为acionbutton_layout_container、acionbutton_iv_icon和acionbutton_tv_text的view
	 */
	private ActionButton(Context context,int layoutResource) {
		super(context);
		this.layoutRes = layoutResource;
		initViews();
	}
	
	public ActionButton setIcon(Drawable drawable) {
		// The drawable is applied as the icon view's background, not as an image; null hides the
		// icon so it takes no space.
		if (drawable == null)
			iconView.setVisibility(View.GONE);
		else {
			iconView.setVisibility(View.VISIBLE);
			iconView.setBackgroundDrawable(drawable);
		}
		return this;
	}

	public ActionButton setIconRes(int res) {
		// Zero or a negative id is treated as no icon and hides the view.
		if (res <= 0)
			iconView.setVisibility(View.GONE);
		else {
			iconView.setVisibility(View.VISIBLE);
			iconView.setBackgroundResource(res);
		}
		return this;
	}

	public ActionButton setTextRes(int res) {
		if (res <= 0)
			textView.setVisibility(View.GONE);
		else {

        // The resolved string is also kept in text so getText returns it.
        text = this.getContext().getString(res);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
		}
		return this;
	}

	public ActionButton setText(CharSequence text) {
		if (text == null) {
			textView.setVisibility(View.GONE);
		} else {
			this.text = text;
			textView.setVisibility(View.VISIBLE);
			textView.setText(this.text);
		}
		return this;
	}

	@Override
	public Drawable getBackground() {
		// Reads from the container, the same view setBackgroundDrawable writes to once the
		// container exists.
		return container.getBackground();
	}

	public CharSequence getText() {
		return text;
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		// The superclass constructor may call this before container is set.
		if (container == null)
			super.setBackgroundDrawable(drawable);
		else
			container.setBackgroundDrawable(drawable);
	}

	@Override
	public void setEnabled(boolean enabled) {
		container.setEnabled(enabled);
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// A listener passed while the container is still null is dropped.
		if (container != null)
			container.setOnClickListener(listener);
	}

	@Override
	public void setSelected(boolean selected) {
		container.setSelected(selected);
	}
}
