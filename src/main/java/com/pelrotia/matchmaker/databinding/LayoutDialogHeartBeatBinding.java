/*
 * Declares the abstract binding for the layout_dialog_heart_beat layout. It holds seven public
 * view references: a frame container, left and right images, a content layout, title and subtitle
 * texts, and a bold text. Static inflateView overloads inflate the layout standalone or into a
 * parent, and bindView overloads wrap a view that is already inflated. Overloads without a
 * component argument supply DataBindingUtil's default component. A concrete subclass provides the
 * views and the binding logic.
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

public abstract class LayoutDialogHeartBeatBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final BoldTextView heartBoldText;

  /**
   * Stores each view in its matching field without checks. _localFieldCount tells the base class
   * how many observed fields the subclass tracks.
   */
  protected LayoutDialogHeartBeatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameContainer, ImageView leftImage, ImageView rightImage,
      LinearLayout contentLayout, TextView titleText, TextView subtitleText,
      BoldTextView heartBoldText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.heartBoldText = heartBoldText;
  }

  @NonNull
  public static LayoutDialogHeartBeatBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDialogHeartBeatBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent and attachToParent through unchanged, adding the default component.
    return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogHeartBeatBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates layout_dialog_heart_beat into parent, attaching only when
    // attachToParent is true, and returns the binding created for that layout.
    return ViewDataBinding.<LayoutDialogHeartBeatBinding>inflateInternal(
        inflater, R.layout.layout_dialog_heart_beat, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static LayoutDialogHeartBeatBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout, but always without a parent and never attached, so the caller adds the root
    // view itself.
    return ViewDataBinding.<LayoutDialogHeartBeatBinding>inflateInternal(
        inflater, R.layout.layout_dialog_heart_beat, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static LayoutDialogHeartBeatBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogHeartBeatBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // bind returns the binding for layout_dialog_heart_beat. The cast fails if a binding of
    // another type comes back.
    return (LayoutDialogHeartBeatBinding)bind(component, view, R.layout.layout_dialog_heart_beat);
  }
}
