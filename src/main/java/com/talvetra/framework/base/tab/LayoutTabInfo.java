/*
 * Tab entry whose custom view comes from a caller-supplied layout resource. It opens the given
 * fragment class with no arguments and without state keeping.
 */
package com.talvetra.framework.base.tab;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.base.BaseTabOptionFragment;

public class LayoutTabInfo extends TabInfo {
  
  @LayoutRes
  private int layoutRes;
  
  public LayoutTabInfo(@LayoutRes int layoutRes,
      Class<? extends BaseTabOptionFragment> fragmentClass) {
    super(fragmentClass, null, false);
    this.layoutRes = layoutRes;
  }

  @Override
  @NonNull
  protected View inflateCustomView(@NonNull MomoTabLayout tabLayout) {
    // attachToRoot is false, so the tab layout's layout params shape the inflated root, but the
    // view is not added to the tab layout here.
    return LayoutInflater.from(tabLayout.getContext()).inflate(layoutRes, tabLayout, false);
  }

  @Override
  protected void onAnimatorUpdate(@NonNull MomoTabLayout tabLayout, @NonNull View customView,
      float fraction) {
    
  }
}
