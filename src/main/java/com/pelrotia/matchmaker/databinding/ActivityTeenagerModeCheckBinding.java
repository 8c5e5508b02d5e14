/*
 * Gives typed access to the views of the activity_teenager_mode_check layout: a toolbar, four text
 * views and a PasswordView. It declares no data-binding variables, so it has no variable setters
 * or getters, and callers work with the views directly. Instances come from bind, for a view
 * already inflated from that layout, or from inflate, which inflates it first. Each overload
 * funnels into the ViewDataBinding helpers with R.layout.activity_teenager_mode_check and casts
 * the result to this type.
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

public abstract class ActivityTeenagerModeCheckBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final PasswordView passwordView;

  /**
   * All six views are final and set once here after the base constructor runs, so they stay the
   * same objects for the life of the binding.
   */
  protected ActivityTeenagerModeCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, TextView subtitleText, ToolBarView toolBar,
      TextView confirmText, TextView forgotText, PasswordView passwordView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolBar = toolBar;
    this.confirmText = confirmText;
    this.forgotText = forgotText;
    this.passwordView = passwordView;
  }

  public static ActivityTeenagerModeCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeenagerModeCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTeenagerModeCheckBinding)bind(component, view, R.layout.activity_teenager_mode_check);
  }

  @NonNull
  public static ActivityTeenagerModeCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeenagerModeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeenagerModeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ActivityTeenagerModeCheckBinding)inflateInternal(inflater, R.layout.activity_teenager_mode_check, parent, attachToParent, component);
  }

  /**
   * Inflates with a null parent and attachToParent false. The root therefore comes back
   * unattached, and the layout parameters declared on it in the XML are not applied.
   */
  @Deprecated
  @NonNull
  public static ActivityTeenagerModeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityTeenagerModeCheckBinding)inflateInternal(inflater, R.layout.activity_teenager_mode_check, null, false, component);
  }
}
