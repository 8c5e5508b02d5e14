/*
 * Abstract base for tab entries that pairs a MomoTabLayout.TabInfo with the fragment class a tab
 * opens, an optional argument Bundle and a keep-state flag. All three are fixed at construction,
 * and subclasses supply the tab's custom view and its selection animation.
 */
package com.talvetra.framework.base.tab;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.base.BaseTabOptionFragment;

public abstract class TabInfo extends MomoTabLayout.TabInfo {
  
  @NonNull
  private final Class<? extends BaseTabOptionFragment> fragmentClass;
  @Nullable
  private final Bundle args;
  private final boolean keepState;
  
  public TabInfo(@NonNull Class<? extends BaseTabOptionFragment> fragmentClass,
      @Nullable Bundle args, boolean keepState) {
    this.fragmentClass = fragmentClass;
    this.args = args;
    this.keepState = keepState;
  }
  
  @Nullable
  public Bundle getArgs() {
    return args;
  }
  
  @NonNull
  public Class<? extends BaseTabOptionFragment> getFragmentClass() {
    return fragmentClass;
  }
  
  public boolean isKeepState() {
    return keepState;
  }
}
