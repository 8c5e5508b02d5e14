package com.talvetra.momo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class ListenerSwitchButton extends MomoSwitchButton implements CompoundButton.OnCheckedChangeListener {
	/**
	 * True means the next change is reported; each change resets it to true.
	 */
	private boolean notifyChange = true;
	private CheckedChangeCallback checkedChangeListener;

	public ListenerSwitchButton(Context context) {
		super(context);
		bindCheckListener();
	}

	public ListenerSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindCheckListener();
	}

	public ListenerSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		bindCheckListener();
	}

	@SuppressWarnings("unused")
	public ListenerSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		bindCheckListener();
	}

	private void bindCheckListener() {
		setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only changes made with notify still in effect reach the callback, and the flag is reset
		// afterwards so later user taps are reported.
		if (notifyChange && null != checkedChangeListener) {
			checkedChangeListener.onChanged(buttonView, isChecked);
		}
		notifyChange = true;
	}

	/**
	 * Allow this View to callback when user changed the checked status of this
	 * Button.
	 */
	public void setAiOnCheckedChangeListener(CheckedChangeCallback listener) {
		checkedChangeListener = listener;
	}

	/**
	 * Changes the checked state of this button.
	 * 
	 * @param checked
	 *            true to check the button, false to uncheck it
	 * @param notify
	 *            true to also notify the listeners that the state was changed,
	 *            false otherwise
	 */
	public void setCheckedNotify(boolean checked, boolean notify) {
		notifyChange = notify;
		// An unchanged state fires no change event, so the flag is reset here to keep a stale
		// false from swallowing the next real change.
		if (isChecked() == checked) {
			notifyChange = true;
		}
		setChecked(checked);
	}

	public interface CheckedChangeCallback {
		void onChanged(CompoundButton button, boolean isChecked);
	}
}
