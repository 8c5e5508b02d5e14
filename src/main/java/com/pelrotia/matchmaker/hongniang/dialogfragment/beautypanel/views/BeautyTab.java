/*
 * A tab view built from an inflated layout holding a text label, a red dot and an indicator bar.
 * All four constructors inflate that layout into the view and look up the child views, so each
 * field is set before any setter runs. Most setters return the tab so that calls can be chained,
 * and each one forwards to a single child view.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pelrotia.matchmaker.R;

public class BeautyTab extends FrameLayout {

    TextView textView;
    View redDot;
    View rootLayout;
    View tabIndicator;

    public BeautyTab(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BeautyTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BeautyTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BeautyTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    protected void initView(Context context) {
        // Attaches the inflated layout to this view. The lookups that follow expect these ids to
        // be in it.
        LayoutInflater.from(context).inflate(R.layout.hani_view_tab_new, this);
        rootLayout = findViewById(R.id.root_layout);
        textView = findViewById(R.id.tv_tab_text);
        redDot = findViewById(R.id.red_dot);
        tabIndicator = findViewById(R.id.tab_indicator);
    }

    public boolean isRedDotVisible() {
        return redDot.getVisibility() == View.VISIBLE;
    }

    public BeautyTab setIndicatorBackgroundResource(int drawableRes) {
        tabIndicator.setBackgroundResource(drawableRes);
        return this;
    }

    public BeautyTab setIndicatorBackgroundColor(int color) {
        tabIndicator.setBackgroundColor(color);
        return this;
    }

    public BeautyTab setIndicatorColorString(String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse.
        tabIndicator.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public BeautyTab setIndicatorVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so a hidden indicator still takes up its space and the
        // tab does not change size.
        tabIndicator.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    public BeautyTab setRedDotVisible(boolean visible) {
        // Also uses INVISIBLE, so toggling the dot does not shift the text.
        redDot.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    public View getRedDot() {
        return redDot;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public TextView getTextView() {
        return textView;
    }

    public BeautyTab setTextPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public BeautyTab setText(CharSequence text) {
        textView.setText(text);
        return this;
    }

    public BeautyTab setTextBackground(Drawable background) {
        textView.setBackground(background);
        return this;
    }

    public BeautyTab setTextBackgroundResource(@DrawableRes int resid) {
        textView.setBackgroundResource(resid);
        return this;
    }

    public BeautyTab setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public BeautyTab setTextColorStateList(ColorStateList colorStateList) {
        textView.setTextColor(colorStateList);
        return this;
    }

    public BeautyTab setTextColorString(String color) {
        textView.setTextColor(Color.parseColor(color));
        return this;
    }

    public BeautyTab setTextGravity(int gravity) {
        textView.setGravity(gravity);
        return this;
    }

    public BeautyTab setTextSize(float px) {
        // The size is taken in raw pixels, unlike TextView.setTextSize(float), which is in sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public void setHeight(int height) {
        // Resizes the inner root layout rather than the tab itself. The tab's own height follows
        // only if its layout params wrap content.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = height;
        rootLayout.setLayoutParams(layoutParams);
    }
}
