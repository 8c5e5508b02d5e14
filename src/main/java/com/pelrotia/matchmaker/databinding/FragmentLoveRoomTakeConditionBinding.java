/*
 * Declares the abstract binding for the fragment_love_room_take_condition layout. It exposes five
 * views as public final fields: an image, a title text, two bold texts and a tip text. The static
 * inflateView overloads inflate that layout, either standalone or into a parent, and the bindView
 * overloads wrap a view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil's default component. The overloads that take one are marked deprecated.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class FragmentLoveRoomTakeConditionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BoldTextView firstBoldText;

  @NonNull
  public final BoldTextView secondBoldText;

  @NonNull
  public final TextView tipText;

  /**
   * Views are stored as the subclass passes them, in the order of the parameters. _localFieldCount
   * is the number of observed fields the subclass tracks.
   */
  protected FragmentLoveRoomTakeConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TextView titleText, BoldTextView firstBoldText,
      BoldTextView secondBoldText, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = titleText;
    this.firstBoldText = firstBoldText;
    this.secondBoldText = secondBoldText;
    this.tipText = tipText;
  }

  @NonNull
  public static FragmentLoveRoomTakeConditionBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, by way of the component overload.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoveRoomTakeConditionBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component overload with the default component, keeping parent and attach as
    // given.
    return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoveRoomTakeConditionBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout into parent, attaching only when attachToParent is true,
    // and returns the binding created for it.
    return ViewDataBinding.<FragmentLoveRoomTakeConditionBinding>inflateInternal(
        inflater, R.layout.fragment_love_room_take_condition, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLoveRoomTakeConditionBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoveRoomTakeConditionBinding>inflateInternal(
        inflater, R.layout.fragment_love_room_take_condition, null, false, component);
  }

  /**
   * Wraps an already inflated view, using the default component.
   */
  public static FragmentLoveRoomTakeConditionBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoveRoomTakeConditionBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // bind returns the binding attached to this layout. The cast fails if another binding type
    // comes back.
    return (FragmentLoveRoomTakeConditionBinding)bind(component, view, R.layout.fragment_love_room_take_condition);
  }
}
