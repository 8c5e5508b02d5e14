/*
 * Holds the views of the activity_private layout, a toolbar and ten text views, plus one
 * data-binding variable: the PrivateViewModel stored in mViewModel. Instances come from bind, for
 * a view already built from that layout, or from inflate, which builds it first. Each overload
 * delegates to the ViewDataBinding helpers with R.layout.activity_private and casts to this type.
 * setViewModel is left to the concrete subclass, which assigns mViewModel, so getViewModel returns
 * null until it has been called.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityPrivateBinding extends ViewDataBinding {
  @Bindable
  protected PrivateViewModel mViewModel;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView birthText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView weightText;

  /**
   * Ten arguments share the TextView type, so only their order decides which view lands in which
   * field; swapping two of them still compiles but binds the wrong view.
   */
  protected ActivityPrivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBarView toolBar, TextView titleText, TextView nameText, TextView phoneText,
      TextView addressText, TextView statusText, TextView emailText, TextView birthText,
      TextView genderText, TextView heightText, TextView weightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.titleText = titleText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.statusText = statusText;
    this.emailText = emailText;
    this.birthText = birthText;
    this.genderText = genderText;
    this.heightText = heightText;
    this.weightText = weightText;
  }

  public abstract void setViewModel(@Nullable PrivateViewModel viewModel);

  @Nullable
  public PrivateViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Resolves to the component variant using the default component from DataBindingUtil. The
   * deprecated overloads stay the only place where the layout id is applied.
   */
  public static ActivityPrivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPrivateBinding)bind(component, view, R.layout.activity_private);
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToParent is true, the inflated root is added to parent. When it is false, parent
   * only lends layout parameters to the root, as with LayoutInflater.
   */
  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ActivityPrivateBinding)inflateInternal(inflater, R.layout.activity_private, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityPrivateBinding)inflateInternal(inflater, R.layout.activity_private, null, false, component);
  }
}
