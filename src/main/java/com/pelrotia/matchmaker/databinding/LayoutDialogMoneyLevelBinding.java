/*
 * Holds typed references to the views of the layout_dialog_money_level layout: a centre frame, a
 * level row with a left and a right image and label, and a title. Its static factories either
 * inflate that layout or bind an existing view, all with the same layout id. The class has no
 * bindable variables, so callers set the views directly.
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
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class LayoutDialogMoneyLevelBinding extends ViewDataBinding {

  /**
   * Each view field is final and is assigned once by the constructor.
   */
  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final ImageView ivLevelLeft;

  @NonNull
  public final ImageView ivLevelRight;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final TextView tvLevelLeft;

  @NonNull
  public final TextView tvLevelRight;

  @NonNull
  public final BoldTextView tvMoneyTitle;

  /**
   * Stores each argument under the field of the same name. The left and right image and text
   * parameters share types, so swapping them compiles but mirrors the level display.
   */
  protected LayoutDialogMoneyLevelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flCenter, ImageView ivLevelLeft, ImageView ivLevelRight,
      LinearLayout llLevel, TextView tvLevelLeft, TextView tvLevelRight,
      BoldTextView tvMoneyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCenter = flCenter;
    this.ivLevelLeft = ivLevelLeft;
    this.ivLevelRight = ivLevelRight;
    this.llLevel = llLevel;
    this.tvLevelLeft = tvLevelLeft;
    this.tvLevelRight = tvLevelRight;
    this.tvMoneyTitle = tvMoneyTitle;
  }

  /**
   * Inflates with no parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static LayoutDialogMoneyLevelBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to root only when attachToRoot is true, then casts the result to this class.
   */
  @Deprecated
  @NonNull
  public static LayoutDialogMoneyLevelBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (LayoutDialogMoneyLevelBinding) ViewDataBinding.inflateInternal(inflater,
        com.pelrotia.matchmaker.R.layout.layout_dialog_money_level, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent, so the root's layout params are not resolved against any parent.
   */
  @Deprecated
  @NonNull
  public static LayoutDialogMoneyLevelBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (LayoutDialogMoneyLevelBinding)inflateInternal(inflater, com.pelrotia.matchmaker.R.layout.layout_dialog_money_level, null, false, bindingComponent);
  }

  /**
   * Supplies the default component and delegates.
   */
  @NonNull
  public static LayoutDialogMoneyLevelBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated layout_dialog_money_level view.
   */
  public static LayoutDialogMoneyLevelBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to bind and casts the result.
   */
  @Deprecated
  public static LayoutDialogMoneyLevelBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LayoutDialogMoneyLevelBinding)bind(bindingComponent, view, com.pelrotia.matchmaker.R.layout.layout_dialog_money_level);
  }
}
