/*
 * Builds a bar from a fixed layout holding a title, a subtitle, a left area and a row of buttons,
 * each found by id after inflation. Buttons added through addButton or addButtonAt share the row's
 * space by equal weight and make the row visible; removing the last one hides the row again. Title
 * and subtitle are hidden when their text is blank after trimming: the subtitle goes GONE while
 * the title turns INVISIBLE and keeps its space.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;

public class CommonActionBar extends LinearLayout {
	private static final int layoutRes = R.layout.common_actionbar;
	private LinearLayout buttonContainer = null;
	private LinearLayout leftContainer = null;
	private TextView titleView = null;
	private TextView subtitleView = null;

	private CharSequence titleText = "";

	public CommonActionBar(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
		inflater.inflate(layoutRes, this, true);
		buttonContainer = (LinearLayout) findViewById(R.id.actionbar_layout_buttoncontainer);
		leftContainer = (LinearLayout) findViewById(R.id.actionbar_layout_leftview);
		titleView = (TextView) findViewById(R.id.actionbar_tv_title);
		subtitleView = (TextView) findViewById(R.id.actionbar_tv_subtitle);
	}
	
	/**
	 * Inserts at index 0, so each new button is placed ahead of those added earlier.
	 */
	public void addButton(final ActionButton button, OnClickListener onGroupItemClickListener) {
	     if (button != null) {
	           addButtonAt(button, onGroupItemClickListener, 0);
	     }
	}
	
	public void addButtonAt(final ActionButton button, OnClickListener onGroupItemClickListener, int pos) {
		      if (button == null) {
		           return;
		      }
		      // A null listener leaves any listener already on the button in place.
		      if (onGroupItemClickListener != null) {
		           button.setOnClickListener(onGroupItemClickListener);
		      }
		      buttonContainer.setVisibility(View.VISIBLE);
		      // Every button gets weight 1, so the row's space is split evenly; with three buttons
		      // each takes a third. pos must lie between 0 and the current child count for addView
		      // to accept it.
		      LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		      buttonContainer.addView(button, pos, lp);
	}

	public void addLeftView(View view) {
		if (view == null)
			return;

		this.leftContainer.addView(view);
		this.leftContainer.setVisibility(VISIBLE);
	}
	
	public void removeButton(HeaderButton button) {
		buttonContainer.removeView(button);
		// Hides the row once its last child is gone, matching addButtonAt, which shows it.
		if(buttonContainer.getChildCount()==0) {
			buttonContainer.setVisibility(View.GONE);
		}
	}

	public CharSequence getTitleText() {
		return this.titleText;
	}

	public void setSubTitleText(CharSequence text) {
		this.subtitleView.setText(text);
		// text must not be null since toString is called on it; whitespace-only text counts as
		// empty.
		if (text.toString().trim().length() > 0)
			this.subtitleView.setVisibility(View.VISIBLE);
		else {
			this.subtitleView.setVisibility(View.GONE);
		}
	}
	
	public void setTitleText(CharSequence text) {
		// The raw text is kept so getTitleText returns exactly what was passed, blank or not.
		this.titleText = text;
		this.titleView.setText(text);
		if (text.toString().trim().length() > 0)
			titleView.setVisibility(View.VISIBLE);
		else {
			// INVISIBLE rather than GONE keeps the title's space in the layout.
			titleView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setTitleViewOnClickListener(View.OnClickListener listener) {
		this.titleView.setOnClickListener(listener);
	}

	public void setTitleText(int resId) {
		setTitleText(getResources().getString(resId));
	}

	public CommonActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

}
