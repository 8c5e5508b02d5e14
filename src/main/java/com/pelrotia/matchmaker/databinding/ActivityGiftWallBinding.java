/*
 * Gives typed access to the activity_gift_wall layout: callers either inflate that layout or wrap
 * a view already inflated from it, and get back a binding that exposes the root RelativeLayout.
 * Every entry point ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_gift_wall. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), which stays null unless one was registered through
 * DataBindingUtil.setDefaultComponent. The class is abstract, so a concrete subclass supplies the
 * constructor arguments.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public abstract class ActivityGiftWallBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  protected ActivityGiftWallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when root is non-null and attachToRoot is true, as
    // LayoutInflater does.
    return ViewDataBinding.<ActivityGiftWallBinding>inflateInternal(inflater, R.layout.activity_gift_wall, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGiftWallBinding>inflateInternal(inflater, R.layout.activity_gift_wall, null, false, component);
  }

  public static ActivityGiftWallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGiftWallBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGiftWallBinding)bind(component, view, R.layout.activity_gift_wall);
  }
}
