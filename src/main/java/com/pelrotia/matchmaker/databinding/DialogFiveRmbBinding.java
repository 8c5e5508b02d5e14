/*
 * Declares the abstract binding for the dialog_five_rmb layout. It holds public references to five
 * views: two text buttons, the root frame, a close image and an inner linear layout. Static
 * inflateView and bindView factories either inflate that layout or attach to an existing view.
 * Overloads without a component fill in DataBindingUtil's default component. A concrete subclass
 * supplies the actual views and the binding behaviour.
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

public abstract class DialogFiveRmbBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonGoIncome;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final LinearLayout llDialogRoot;

  /**
   * Stores the views exactly as the subclass passes them. _localFieldCount is the number of
   * observed fields the subclass tracks.
   */
  protected DialogFiveRmbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonCancel, TextView buttonGoIncome, FrameLayout rootFrame,
      ImageView ivDialogClose, LinearLayout llDialogRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonGoIncome = buttonGoIncome;
    this.rootFrame = rootFrame;
    this.ivDialogClose = ivDialogClose;
    this.llDialogRoot = llDialogRoot;
  }

  @NonNull
  public static DialogFiveRmbBinding inflateView(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, by way of the component overload.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFiveRmbBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFiveRmbBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates dialog_five_rmb into parent, attaching only when attachToParent is
    // true, and returns the binding created for that layout.
    return ViewDataBinding.<DialogFiveRmbBinding>inflateInternal(
        inflater, R.layout.dialog_five_rmb, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static DialogFiveRmbBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFiveRmbBinding>inflateInternal(
        inflater, R.layout.dialog_five_rmb, null, false, component);
  }

  public static DialogFiveRmbBinding bindView(@NonNull View view) {
    // Attaches to a view whose layout is already inflated, using the default component.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFiveRmbBinding bindView(@NonNull View view, @Nullable Object component) {
    // bind returns the binding for dialog_five_rmb. The cast fails if a binding of another type
    // comes back.
    return (DialogFiveRmbBinding)bind(component, view, R.layout.dialog_five_rmb);
  }
}
