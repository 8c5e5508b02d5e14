/*
 * Implements one header button: a LinearLayout that inflates a layout (a default one or a
 * caller-chosen id) and redirects clicks, background, enabled and selected state to the inner
 * container view. The icon, label, border line, right line and point view are shown or hidden by
 * chained setters that return this. The icon setters hide the border line and setText shows it, so
 * the last of these calls decides whether the line shows. HeaderBar.addButtonAt attaches a
 * listener through the overridden setOnClickListener, which lands on the container.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.R;

public class HeaderButton extends LinearLayout {
    private int layoutId = R.layout.common_headerbar_button;
    private CharSequence text = "";
    private View iconView = null;
    private TextView labelView = null;
    private View rightLineView = null;
    private View containerView = null;
    private View borderLineView = null;
    private View pointView;


    public HeaderButton(Context context) {
        super(context);
        initView();
    }

    public HeaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * A custom layout must contain every id looked up in initView, otherwise the matching field is
     * null and setters that use it will throw.
     */
    public HeaderButton(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService("layout_inflater");
        layoutInflater.inflate(layoutId, this, true);
        containerView = findViewById(R.id.header_btn_container);
        iconView = findViewById(R.id.header_btn_img);
        rightLineView = findViewById(R.id.iv_rightline);
        borderLineView = findViewById(R.id.header_view_borderline);
        labelView = (TextView) findViewById(R.id.header_btn_text);
        pointView = findViewById(R.id.setting_vip_iv_point);
    }

    public static HeaderButton create(Context context,
                                      int layoutId) {
        return new HeaderButton(context, layoutId);
    }

    public HeaderButton setBorderLineVisible(boolean visible) {
        borderLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Setting an icon always hides the border line; call setText afterwards if the line should
     * show. The drawable goes in as the view's background, and null hides the icon view.
     */
    public HeaderButton setIconDrawable(Drawable drawable) {
        borderLineView.setVisibility(View.GONE);
        if (drawable == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundDrawable(drawable);
        }
        return this;
    }

    public HeaderButton setIconResource(int iconRes) {
        borderLineView.setVisibility(View.GONE);
        // Resource ids of zero or less hide the icon view instead of loading anything.
        if (iconRes <= 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(iconRes);
        }
        return this;
    }

    public HeaderButton setPointVisible(boolean visible) {
        pointView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The background call goes through this class's override, so it lands on the container with
     * its padding kept.
     */
    public HeaderButton setConfirmStyle() {
        setIconResource(R.drawable.ic_topbar_confirm_white);
        setBackgroundResource(R.drawable.bg_header_submit);
        return this;
    }

    /**
     * Matches the background overrides so callers read the drawable that was actually applied to
     * the container.
     */
    @Override
    public Drawable getBackground() {
        return containerView.getBackground();
    }


    public View getIconView() {
        return iconView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public View getPointView() {
        return pointView;
    }

    public CharSequence getText() {
        return text;
    }

    public HeaderButton setTextResource(int textRes) {
        // A non-positive id is treated the same as setText(null).
        if (textRes <= 0) {
            setText(null);
        } else {
            setText(getContext().getString(textRes));
        }
        return this;
    }

    public HeaderButton setText(CharSequence text) {
        // Null hides the label and border line but leaves the text field unchanged, so getText
        // still returns the last non-null text.
        if (text == null) {
            labelView.setVisibility(View.GONE);
            borderLineView.setVisibility(View.GONE);
        } else {
            // Text makes the border line visible, undoing any hiding done earlier by the icon
            // setters.
            borderLineView.setVisibility(View.VISIBLE);
            this.text = text;
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(this.text);
        }
        return this;
    }


    public HeaderButton setTextColor(int color) {
        labelView.setTextColor(color);
        return this;
    }

    public HeaderButton setTextColorStateList(ColorStateList color) {
        labelView.setTextColor(color);
        return this;
    }

    public HeaderButton setTextSize(float textSize) {
        labelView.setTextSize(textSize);
        return this;
    }


    @Override
    public boolean performClick() {
        return containerView.performClick();
    }

    @Override
    public boolean performLongClick() {
        return containerView.performLongClick();
    }

    // Applies the background to the container while keeping its padding
    @Override
    public void setBackgroundDrawable(Drawable background) {
        int paddingLeft = containerView.getPaddingLeft();
        int paddingTop = containerView.getPaddingTop();
        int paddingRight = containerView.getPaddingRight();
        int paddingBottom = containerView.getPaddingBottom();
        // Android may replace a view's padding with a new background drawable's own padding, so
        // the saved values are put back right after.
        containerView.setBackgroundDrawable(background);
        containerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void setBackgroundResource(int resId) {
        int paddingLeft = containerView.getPaddingLeft();
        int paddingTop = containerView.getPaddingTop();
        int paddingRight = containerView.getPaddingRight();
        int paddingBottom = containerView.getPaddingBottom();
        containerView.setBackgroundResource(resId);
        containerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void setEnabled(boolean enable) {
        containerView.setEnabled(enable);
    }


    public void setLeftLineBackGround(int resId) {
        borderLineView.setBackgroundResource(resId);
    }

    public void setMarginLeft(int iLeftMargin) {
        // The cast requires the container's parent in the inflated layout to be a LinearLayout.
        // The argument is in dp and DisplayUtils converts it to pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerView
                .getLayoutParams();
        params.leftMargin = DisplayUtils.dpToPx(iLeftMargin);
        containerView.setLayoutParams(params);
    }

    public void setMarginRight(int iRightMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerView
                .getLayoutParams();
        params.rightMargin = DisplayUtils.dpToPx(iRightMargin);
        containerView.setLayoutParams(params);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // If containerView is not yet assigned, the listener is dropped rather than stored
        // elsewhere.
        if (containerView != null) {
            containerView.setOnClickListener(listener);
        }
    }

    public void setRightLineBackGround(int resId) {
        rightLineView.setBackgroundResource(resId);
    }

    public void setRightLineVisible(boolean visible) {
        rightLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setSelected(boolean selected) {
        // Selection goes to the container so its state-dependent drawables react; the outer view's
        // selected flag is not changed.
        containerView.setSelected(selected);
    }

}
