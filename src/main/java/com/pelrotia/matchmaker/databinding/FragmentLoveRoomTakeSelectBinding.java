/*
 * Gives typed access to the fragment_love_room_take_select layout through six view fields: two
 * ImageViews, two TextViews and two BoldTextViews. A concrete subclass supplies them through the
 * protected constructor. Callers get an instance from inflate, which inflates
 * R.layout.fragment_love_room_take_select, or from bind, which wraps a view already inflated from
 * it. Each overload without a component uses DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentLoveRoomTakeSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * TextView and BoldTextView fields alternate (textFirst, boldFirst, textSecond, boldSecond), and
   * the constructor takes them in that order.
   */
  @NonNull
  public final TextView textFirst;

  @NonNull
  public final BoldTextView boldFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final BoldTextView boldSecond;

  /**
   * Stores the six views after ViewDataBinding has taken the component, root and local field
   * count. No field is reassigned afterwards.
   */
  protected FragmentLoveRoomTakeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageFirst, ImageView imageSecond, TextView textFirst,
      BoldTextView boldFirst, TextView textSecond, BoldTextView boldSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.boldFirst = boldFirst;
    this.textSecond = textSecond;
    this.boldSecond = boldSecond;
  }

  @NonNull
  public static FragmentLoveRoomTakeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload. The view is added
    // to root only when root is non-null and attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoveRoomTakeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component explicitly. A null root means the inflated layout
   * is attached to nothing.
   */
  @NonNull
  @Deprecated
  public static FragmentLoveRoomTakeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoveRoomTakeSelectBinding>inflateInternal(inflater, R.layout.fragment_love_room_take_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLoveRoomTakeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the overload above with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentLoveRoomTakeSelectBinding>inflateInternal(inflater, R.layout.fragment_love_room_take_select, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentLoveRoomTakeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoveRoomTakeSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for R.layout.fragment_love_room_take_select to this
    // binding type.
    return (FragmentLoveRoomTakeSelectBinding)bind(component, view, R.layout.fragment_love_room_take_select);
  }
}
