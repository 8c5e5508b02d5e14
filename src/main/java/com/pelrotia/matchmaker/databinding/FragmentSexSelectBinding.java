/*
 * Typed handle on the fragment_sex_select layout. It exposes the root container, the male and
 * female icons, text views and row layouts, and the unknownLayout row as final fields. The
 * constructor stores each view once and there is no setter, so the fields never change after
 * construction. It declares no bindable variables. Every inflate and bind factory resolves
 * R.layout.fragment_sex_select through ViewDataBinding, and the non-deprecated ones supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public abstract class FragmentSexSelectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageView maleIcon;

  @NonNull
  public final ImageView femaleIcon;

  @NonNull
  public final LinearLayout maleLayout;

  @NonNull
  public final LinearLayout femaleLayout;

  @NonNull
  public final LinearLayout unknownLayout;

  @NonNull
  public final TextView maleText;

  @NonNull
  public final TextView femaleText;

  /**
   * Parameters arrive in a fixed order and are assigned one-to-one; swapping two of the same type,
   * such as maleLayout and femaleLayout, would compile but wire the wrong views.
   */
  protected FragmentSexSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootContainer, ImageView maleIcon, ImageView femaleIcon,
      LinearLayout maleLayout, LinearLayout femaleLayout, LinearLayout unknownLayout,
      TextView maleText, TextView femaleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.maleIcon = maleIcon;
    this.femaleIcon = femaleIcon;
    this.maleLayout = maleLayout;
    this.femaleLayout = femaleLayout;
    this.unknownLayout = unknownLayout;
    this.maleText = maleText;
    this.femaleText = femaleText;
  }

  @NonNull
  public static FragmentSexSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSexSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSexSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSexSelectBinding>inflateInternal(inflater, R.layout.fragment_sex_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSexSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overload that passes an explicit, possibly null, component with no parent.
    return ViewDataBinding.<FragmentSexSelectBinding>inflateInternal(inflater, R.layout.fragment_sex_select, null, false, component);
  }

  public static FragmentSexSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSexSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the generic ViewDataBinding result for this layout id.
    return (FragmentSexSelectBinding)bind(component, view, R.layout.fragment_sex_select);
  }
}
