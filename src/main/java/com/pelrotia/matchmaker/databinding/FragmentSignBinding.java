/*
 * Exposes the views of the fragment_sign layout together with one bindable TaskInfo variable for
 * the Android Data Binding library. The TaskInfo lives in the protected mTaskInfo field, which
 * getTaskInfo returns. An implementing subclass fills that field through the abstract setTaskInfo.
 * Instances come from the static bind and inflate methods, each ending in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.fragment_sign.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.TaskInfo;

public abstract class FragmentSignBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView signIcon;

  @NonNull
  public final LinearLayout signLayout;

  @NonNull
  public final RelativeLayout signRelative;

  @NonNull
  public final TextView signDays;

  @NonNull
  public final TextView signPoints;

  @NonNull
  public final TextView signTitle;

  @NonNull
  public final TextView signStatus;

  /**
   * Null until a TaskInfo is assigned. getTaskInfo hands back exactly this reference.
   */
  @Bindable
  protected TaskInfo mTaskInfo;

  /**
   * The eight view references are stored without checks. _localFieldCount goes to ViewDataBinding,
   * which allocates that many observer slots.
   */
  protected FragmentSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame, ImageView signIcon, LinearLayout signLayout,
      RelativeLayout signRelative, TextView signDays, TextView signPoints, TextView signTitle,
      TextView signStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.signIcon = signIcon;
    this.signLayout = signLayout;
    this.signRelative = signRelative;
    this.signDays = signDays;
    this.signPoints = signPoints;
    this.signTitle = signTitle;
    this.signStatus = signStatus;
  }

  /**
   * Abstract because storing the value and refreshing the views belongs to the implementing
   * subclass. Null is allowed.
   */
  public abstract void setTaskInfo(@Nullable TaskInfo taskInfo);

  @Nullable
  public TaskInfo getTaskInfo() {
    return mTaskInfo;
  }

  /**
   * Uses DataBindingUtil's default component, which stays null unless one was registered.
   */
  public static FragmentSignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_sign, not from another layout.
   */
  @Deprecated
  public static FragmentSignBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSignBinding)ViewDataBinding.bind(component, view, R.layout.fragment_sign);
  }

  /**
   * Goes through the component overload, which inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout params for the inflated view and, when attachToRoot is true, becomes its
   * parent.
   */
  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSignBinding)ViewDataBinding.<FragmentSignBinding>inflateInternal(inflater, R.layout.fragment_sign, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSignBinding)ViewDataBinding.<FragmentSignBinding>inflateInternal(inflater, R.layout.fragment_sign, null, false, component);
  }
}
