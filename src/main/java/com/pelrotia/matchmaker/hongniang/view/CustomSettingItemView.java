package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a settings list: label on the left, value on the right, optional "›" arrow.
 */
public class CustomSettingItemView extends LinearLayout {
    private final TextView leftView;
    private final TextView rightView;
    private final TextView arrowView;

    public CustomSettingItemView(Context context) {
        this(context, null);
    }

    public CustomSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, dp(14), padding, dp(14));

        leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setTextColor(Color.parseColor("#333333"));
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setTextColor(Color.parseColor("#999999"));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new TextView(context);
        arrowView.setText("›");
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        arrowView.setTextColor(Color.parseColor("#999999"));
        arrowView.setPadding(dp(6), 0, 0, 0);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public String getRightText() {
        return rightView.getText() == null ? "" : rightView.getText().toString();
    }

    public void setShowRightArrow(boolean show) {
        arrowView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
