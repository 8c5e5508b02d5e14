package com.pelrotia.matchmaker.hongniang.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.MomoTabLayout;
import com.google.android.material.tabs.ScaleLayout;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.framework.base.tabinfo.FragmentTabInfo;

/**
 * Text tab of the app's scroll-tab pages: a title that grows and turns bold when selected, and
 * an optional small hint (count or badge) after it.
 */
public class TitleTabInfo extends FragmentTabInfo {
    @Nullable
    protected CharSequence title;
    @Nullable
    protected CharSequence hint;
    @Nullable
    protected TextView titleView;
    @Nullable
    protected TextView hintView;
    @Nullable
    protected ScaleLayout scaleLayout;

    public TitleTabInfo(@Nullable CharSequence title, @NonNull Class<? extends BaseTabOptionFragment> fragmentClass,
                        @Nullable Bundle args) {
        super(fragmentClass, args);
        this.title = title;
    }

    @Nullable
    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setHint(@Nullable CharSequence hint) {
        this.hint = hint;
        if (hintView != null) {
            hintView.setText(hint);
            hintView.setVisibility(hint == null || hint.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    @NonNull
    protected View inflateCustomView(@NonNull MomoTabLayout tabLayout) {
        LinearLayout layout = new LinearLayout(tabLayout.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        titleView = new TextView(tabLayout.getContext());
        inheritTabLayoutStyle(titleView, tabLayout);
        titleView.setText(title);
        scaleLayout = new ScaleLayout(titleView);
        layout.addView(scaleLayout);
        hintView = new TextView(tabLayout.getContext());
        hintView.setTextSize(10);
        layout.addView(hintView);
        setHint(hint);
        return layout;
    }

    @Override
    protected void onAnimatorUpdate(@NonNull MomoTabLayout tabLayout, @NonNull View customView, float fraction) {
        if (tabLayout.isEnableScale() && scaleLayout != null) {
            float scale = 1f + 0.6f * fraction;
            scaleLayout.setChildScale(scale, scale);
        }
        if (titleView != null) {
            titleView.setTypeface(null, fraction > 0.3 ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
