/*
 * Holds typed references to the views of the activity_self_setting layout. Its static factories
 * either inflate that layout or bind an already inflated view, each passing the same layout id to
 * ViewDataBinding. The class declares no bindable variables, so it only exposes views and has no
 * setters.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivitySelfSettingBinding extends ViewDataBinding {

  /**
   * Each view field is final and is assigned once by the constructor.
   */
  @NonNull
  public final FlexboxLayout flexboxlayoutOne;

  @NonNull
  public final FlexboxLayout flexboxlayoutThree;

  @NonNull
  public final FlexboxLayout flexboxlayoutTwo;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ToolBarView simpleToolbar;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final BoldTextView tvConfirm;

  /**
   * The parameter order differs from the field order: tvConfirm comes right after simpleToolbar,
   * ahead of the text views. Callers must follow this signature order, and each argument is stored
   * under the field of the same name.
   */
  protected ActivitySelfSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout flexboxlayoutOne, FlexboxLayout flexboxlayoutThree,
      FlexboxLayout flexboxlayoutTwo, ScrollView scrollContainer,
      ToolBarView simpleToolbar, BoldTextView tvConfirm, TextView textEight,
      TextView textFive, TextView textFour, TextView textNine, TextView textOne, TextView textSeven,
      TextView textSix, TextView textThree, TextView textTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxlayoutOne = flexboxlayoutOne;
    this.flexboxlayoutThree = flexboxlayoutThree;
    this.flexboxlayoutTwo = flexboxlayoutTwo;
    this.scrollContainer = scrollContainer;
    this.simpleToolbar = simpleToolbar;
    this.textEight = textEight;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textNine = textNine;
    this.textOne = textOne;
    this.textSeven = textSeven;
    this.textSix = textSix;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Inflates with no parent and attachToRoot false, using the default component, so the caller
   * attaches the root.
   */
  @NonNull
  public static ActivitySelfSettingBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates into root and attaches the result when attachToRoot is true. The cast assumes the
   * binding for this layout id extends this class.
   */
  @Deprecated
  @NonNull
  public static ActivitySelfSettingBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivitySelfSettingBinding) ViewDataBinding.inflateInternal(inflater,
        com.pelrotia.matchmaker.R.layout.activity_self_setting, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent, so the root's layout params are not resolved against any parent.
   */
  @Deprecated
  @NonNull
  public static ActivitySelfSettingBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ActivitySelfSettingBinding)inflateInternal(inflater, com.pelrotia.matchmaker.R.layout.activity_self_setting, null, false, bindingComponent);
  }

  /**
   * Supplies the default component and delegates to the four-argument variant.
   */
  @NonNull
  public static ActivitySelfSettingBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view inflated from activity_self_setting instead of inflating a new one.
   */
  public static ActivitySelfSettingBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to bind and casts the resulting binding to this class.
   */
  @Deprecated
  public static ActivitySelfSettingBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivitySelfSettingBinding)bind(bindingComponent, view, com.pelrotia.matchmaker.R.layout.activity_self_setting);
  }
}
