/*
 * Abstract binding holder for the dialog_set_cpdd layout. It gives direct access to two icons,
 * three recycler views, a content container, a title, a subtitle and a bold confirm button. It
 * declares no bindable variables, so the holder only saves view lookups, and whoever fills the
 * recycler views decides what each list shows. A fresh hierarchy comes from the inflate overloads
 * and an existing view goes through the bind overloads. Each overload without a component falls
 * back to DataBindingUtil's default component.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class DialogSetCpddBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivRightIcon;

  /**
   * These are three separate lists. Each needs its own layout manager and adapter from the caller
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView rvFirst;

  @NonNull
  public final RecyclerView rvSecond;

  @NonNull
  public final RecyclerView rvThird;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final BoldTextView tvConfirm;

  /**
   * The argument order must match the order the concrete subclass passes. Swapping two views of
   * the same type, such as the recycler views, would still compile but wire the wrong lists.
   */
  protected DialogSetCpddBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLeftIcon,
      ImageView ivRightIcon, RecyclerView rvFirst, RecyclerView rvSecond, RecyclerView rvThird,
      RelativeLayout rlContent, TextView tvTitle, TextView tvSubtitle, BoldTextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.rvFirst = rvFirst;
    this.rvSecond = rvSecond;
    this.rvThird = rvThird;
    this.rlContent = rlContent;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static DialogSetCpddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSetCpddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetCpddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root becomes getRoot() of the returned binding. When attachToRoot is true it is
    // also a child of root.
    return ViewDataBinding.<DialogSetCpddBinding>inflateInternal(inflater, R.layout.dialog_set_cpdd, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSetCpddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSetCpddBinding>inflateInternal(inflater, R.layout.dialog_set_cpdd, null, false, component);
  }

  public static DialogSetCpddBinding bind(@NonNull View view) {
    // Fills in the default component so callers only need the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetCpddBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSetCpddBinding)bind(component, view, R.layout.dialog_set_cpdd);
  }
}
