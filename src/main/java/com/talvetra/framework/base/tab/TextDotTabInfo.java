/*
 * Text tab that adds a hint label and a dot marker, inflated from layout_text_dot_tab instead of a
 * plain TextView. Hint and dot state live in fields, so setHint and setHasDot can run before the
 * view exists. inflateCustomView looks up all the views, then replays title, hint and dot through
 * the setters to sync them. The scaling inherited from TextTabInfo acts on the ScaleLayout found
 * in that layout.
 */
package com.talvetra.framework.base.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.MomoTabLayout;
import com.google.android.material.tabs.ScaleLayout;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.momo.ui.framework.R;

public class TextDotTabInfo extends TextTabInfo {
  
  @Nullable
  private TextView hintView;
  @Nullable
  private View dotView;
  @Nullable
  private CharSequence hint;
  private boolean hasDot = false;
  
  public TextDotTabInfo(@Nullable CharSequence title,
      @NonNull Class<? extends BaseTabOptionFragment> fragmentClass) {
    super(title, fragmentClass);
  }
  
  public TextDotTabInfo(@Nullable CharSequence title,
      @NonNull Class<? extends BaseTabOptionFragment> fragmentClass, @Nullable Bundle args) {
    super(title, fragmentClass, args);
  }
  
  public TextDotTabInfo(@Nullable CharSequence title,
      @NonNull Class<? extends BaseTabOptionFragment> fragmentClass, @Nullable Bundle args,
      boolean keepState) {
    super(title, fragmentClass, args, keepState);
  }
  
  public void setHint(@Nullable CharSequence hint) {
    this.hint = hint;
    if (this.hintView != null) {
      // A hint that StringUtils reports as empty clears the text and uses GONE, so the label takes
      // no space.
      if (StringUtils.isNotEmpty(hint)) {
        hintView.setText(hint);
        hintView.setVisibility(View.VISIBLE);
      } else {
        hintView.setText("");
        hintView.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  @NonNull
  protected View inflateCustomView(@NonNull MomoTabLayout tabLayout) {
    View view = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.layout_text_dot_tab, tabLayout, false);
    scaleLayout = (ScaleLayout) view.findViewById(R.id.tab_title_scale_layout);
    titleView = (TextView) view.findViewById(R.id.tab_title);
    hintView = (TextView) view.findViewById(R.id.tab_hint);
    dotView = view.findViewById(R.id.tab_dot);
    inheritTabLayoutStyle(titleView, tabLayout);
    setTitle(this.title);
    setHint(this.hint);
    setHasDot(hasDot);
    return view;
  }
  
  public void setHasDot(boolean hasDot) {
    this.hasDot = hasDot;
    if (dotView != null) {
      // GONE rather than INVISIBLE, so a hidden dot leaves no gap.
      dotView.setVisibility(hasDot ? View.VISIBLE : View.GONE);
    }
  }
}
