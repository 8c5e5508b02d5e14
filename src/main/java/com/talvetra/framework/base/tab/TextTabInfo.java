/*
 * Text tab whose view is a TextView wrapped in a ScaleLayout, built when the tab layout asks for
 * the custom view. The title is kept in a field so it can be set before or after inflation, and
 * the setter updates the view only once it exists. During the selection animation, the fraction
 * drives both text scale and boldness.
 */
package com.talvetra.framework.base.tab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.MomoTabLayout;
import com.google.android.material.tabs.ScaleLayout;
import com.talvetra.framework.base.BaseTabOptionFragment;

public class TextTabInfo extends TabInfo {
  
  @Nullable
  protected ScaleLayout scaleLayout;
  @Nullable
  protected TextView titleView;
  @Nullable
  protected CharSequence title;
  
  public TextTabInfo(@Nullable CharSequence title,
      @NonNull Class<? extends BaseTabOptionFragment> fragmentClass) {
    this(title, fragmentClass, null, false);
  }
  
  public TextTabInfo(@Nullable CharSequence title,
      @NonNull Class<? extends BaseTabOptionFragment> fragmentClass, @Nullable Bundle args) {
    this(title, fragmentClass, args, false);
  }
  
  public TextTabInfo(@Nullable CharSequence title,
      @NonNull Class<? extends BaseTabOptionFragment> fragmentClass, @Nullable Bundle args,
      boolean keepState) {
    super(fragmentClass, args, keepState);
    this.title = title;
  }
  
  @Nullable
  public CharSequence getTitle() {
    return title;
  }
  
  @Override
  @NonNull
  protected View inflateCustomView(@NonNull MomoTabLayout tabLayout) {
    titleView = new TextView(tabLayout.getContext());
    inheritTabLayoutStyle(titleView, tabLayout);
    titleView.setText(this.title);
    scaleLayout = new ScaleLayout(titleView);
    return scaleLayout;
  }
  
  @Override
  protected void onAnimatorUpdate(@NonNull MomoTabLayout tabLayout, @NonNull View customView,
      float fraction) {
    // Scaling runs only when the tab layout enables it and a ScaleLayout exists. Fraction 0 gives
    // scale 1.0, 0.5 gives 1.3, and 1 gives 1.6.
    if (tabLayout.isEnableScale() && scaleLayout != null) {
      float scale = 1f + 0.6f * fraction;
      scaleLayout.setChildScale(scale, scale);
    }
    if (titleView != null) {
      // Boldness switches at fraction 0.3 instead of following the scale, so 0.3 itself stays
      // normal.
      titleView.setTypeface(null, fraction > 0.3 ? Typeface.BOLD : Typeface.NORMAL);
    }
  }
  
  public void setTitle(@Nullable CharSequence title) {
    this.title = title;
    if (titleView != null) {
      titleView.setText(title);
    }
  }
}
