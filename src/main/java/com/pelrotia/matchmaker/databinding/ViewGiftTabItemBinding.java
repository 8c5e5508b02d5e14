/*
 * Holds the views of the view_gift_tab_item layout: a RelativeLayout container, an icon, a
 * BoldTextView title, a BugFixViewPager and a LoopCirclePageIndicator. It declares no data-binding
 * variables, so any setup of these views happens outside this class. bind wraps a view already
 * inflated from that layout, and inflate builds one first. All overloads meet in the
 * ViewDataBinding helpers with R.layout.view_gift_tab_item and cast the result to this type.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.BugFixViewPager;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.view.profileview.LoopCirclePageIndicator;

public abstract class ViewGiftTabItemBinding extends ViewDataBinding {
  @NonNull
  public final LoopCirclePageIndicator indicator;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final BoldTextView titleText;

  @NonNull
  public final BugFixViewPager viewPager;

  /**
   * The views arrive from the subclass and are stored once. The indicator and the pager are
   * separate objects here, and nothing in this class links one to the other.
   */
  protected ViewGiftTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoopCirclePageIndicator indicator, ImageView iconImage, RelativeLayout container,
      BoldTextView titleText, BugFixViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.iconImage = iconImage;
    this.container = container;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  public static ViewGiftTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGiftTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewGiftTabItemBinding)bind(component, view, R.layout.view_gift_tab_item);
  }

  @NonNull
  public static ViewGiftTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewGiftTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the only inflate variant that takes both a parent and a component. The three-argument
   * form routes here with the default component, while the one-argument form goes to the variant
   * below.
   */
  @Deprecated
  @NonNull
  public static ViewGiftTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ViewGiftTabItemBinding)inflateInternal(inflater, R.layout.view_gift_tab_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ViewGiftTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewGiftTabItemBinding)inflateInternal(inflater, R.layout.view_gift_tab_item, null, false, component);
  }
}
