/*
 * Tab descriptor for a tab with a title and a red dot. The title and dot state are kept in fields
 * so they can be set before the custom view exists, and inflateCustomView applies the saved values
 * once the view is inflated.
 */
package com.talvetra.baseroom.gift.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.baseroom.R;

public class DotTabInfo extends MomoTabLayout.TabInfo {

    @Nullable
    protected CharSequence title;
    @Nullable
    private TextView tvTitle;
    @Nullable
    private View redDot;
    private boolean hasDot = false;

    public DotTabInfo(CharSequence title) {
        this.title = title;
    }

    @NonNull
    @Override
    protected View inflateCustomView(@NonNull MomoTabLayout momoTabLayout) {
        View contentView = LayoutInflater.from(momoTabLayout.getContext())
                .inflate(R.layout.layout_gift_text_dot_tab, momoTabLayout, false);
        tvTitle = contentView.findViewById(R.id.tv_title);
        redDot = contentView.findViewById(R.id.dot_gift_panel);
        setTitle(title);
        setHasDot(hasDot);
        return contentView;
    }

    /**
     * Left empty, so this tab's view does not react to tab switching progress.
     */
    @Override
    protected void onAnimatorUpdate(@NonNull MomoTabLayout momoTabLayout, @NonNull View view, float v) {

    }

    /**
     * The flag is always stored, but the visibility only changes after inflation; an earlier call
     * takes effect when inflateCustomView reapplies it. GONE frees the dot's space.
     */
    public void setHasDot(boolean hasDot) {
        this.hasDot = hasDot;
        if (redDot != null) {
            redDot.setVisibility(hasDot ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Before inflation the color is dropped, because unlike the title it is not stored.
     */
    public void setTextColor(int color) {
        if (tvTitle != null)
            tvTitle.setTextColor(color);
    }

    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        if (tvTitle != null)
            tvTitle.setText(title);
    }
}
