/*
 * Gives typed access to the dialog_lover_ele layout, exposing fifteen views as final fields that a
 * concrete subclass fills through the protected constructor. The static inflate overloads inflate
 * R.layout.dialog_lover_ele, and bind wraps a view already inflated from that layout. Both paths
 * reach ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class DialogLoverEleBinding extends ViewDataBinding {
  /**
   * frameRoot, linearRoot and relativeRoot are ordinary view fields. The binding's own root is the
   * _root argument given to ViewDataBinding, which getRoot() returns.
   */
  @NonNull
  public final FrameLayout frameRoot;

  /**
   * This CircleImageView is the com.talvetra.momo.android.view type, not the matchmaker one used in
   * other bindings.
   */
  @NonNull
  public final CircleImageView avatar;

  /**
   * imageFirst and imageSecond share a type and sit next to each other in the constructor, so only
   * argument order tells them apart.
   */
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout linearRoot;

  /**
   * boldTitle is the project's BoldTextView, typed separately from the TextView fields further
   * down.
   */
  @NonNull
  public final BoldTextView boldTitle;

  @NonNull
  public final RelativeLayout relativeRoot;

  /**
   * linearSecond, linearThird and linearFourth are consecutive LinearLayout parameters. linearRoot
   * is a fourth LinearLayout that comes earlier in the list.
   */
  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final LinearLayout linearFourth;

  /**
   * textFirst through textFifth are five consecutive TextView parameters and form the last five
   * arguments of the constructor.
   */
  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  protected DialogLoverEleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameRoot, CircleImageView avatar, ImageView imageFirst, ImageView imageSecond,
      LinearLayout linearRoot, BoldTextView boldTitle, RelativeLayout relativeRoot,
      LinearLayout linearSecond, LinearLayout linearThird, LinearLayout linearFourth,
      TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth,
      TextView textFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameRoot = frameRoot;
    this.avatar = avatar;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.linearRoot = linearRoot;
    this.boldTitle = boldTitle;
    this.relativeRoot = relativeRoot;
    this.linearSecond = linearSecond;
    this.linearThird = linearThird;
    this.linearFourth = linearFourth;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
  }

  @NonNull
  public static DialogLoverEleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload. A null root leaves
    // the inflated view detached whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoverEleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoverEleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This method, the next one and the bind below are the only places that name
    // R.layout.dialog_lover_ele. Every other inflate overload ends in one of these two.
    return ViewDataBinding.<DialogLoverEleBinding>inflateInternal(inflater, R.layout.dialog_lover_ele, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogLoverEleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogLoverEleBinding>inflateInternal(inflater, R.layout.dialog_lover_ele, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_lover_ele, using the default component.
   */
  public static DialogLoverEleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoverEleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id to this binding type.
    return (DialogLoverEleBinding)bind(component, view, R.layout.dialog_lover_ele);
  }
}
