/*
 * Typed handle on the activity_teenager_password layout, holding its title text, ToolBarView and
 * PasswordView as final fields set once by the constructor. It declares no bindable variables, so
 * callers use it only to reach those views. The inflate overloads and bind all resolve
 * R.layout.activity_teenager_password through ViewDataBinding. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.PasswordView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityTeenagerPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final PasswordView passwordView;

  protected ActivityTeenagerPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ToolBarView toolBar, PasswordView passwordView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.toolBar = toolBar;
    this.passwordView = passwordView;
  }

  @NonNull
  public static ActivityTeenagerPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeenagerPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent view and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeenagerPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeenagerPasswordBinding>inflateInternal(inflater, R.layout.activity_teenager_password, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTeenagerPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTeenagerPasswordBinding>inflateInternal(inflater, R.layout.activity_teenager_password, null, false, component);
  }

  public static ActivityTeenagerPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeenagerPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding that bind returns for this layout id; the non-deprecated bind
    // routes here with the default component.
    return (ActivityTeenagerPasswordBinding)bind(component, view, R.layout.activity_teenager_password);
  }
}
