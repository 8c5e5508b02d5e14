/*
 * Gives typed access to the six views of the activity_room_sweet_end layout and declares two
 * bindable variables, a SweetRoomEndViewModel and a SweetRoomEndActivity.ClickProxy, whose setters
 * are left to a subclass. The getters only read the protected fields, so each returns null until a
 * subclass has stored a value. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout id, supplying the default binding component
 * when none is given. bind wraps a view inflated elsewhere.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.activity.sweetroom.SweetRoomEndActivity;
import com.pelrotia.matchmaker.hongniang.activity.sweetroom.SweetRoomEndViewModel;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class SweetRoomEndBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final BoldTextView nameText;

  @NonNull
  public final BoldTextView timeText;

  @NonNull
  public final BoldTextView titleText;

  @Bindable
  protected SweetRoomEndViewModel mViewModel;

  /**
   * For the property name the m prefix is dropped, giving endData, which matches setEndData and
   * getEndData. It is bound separately from viewModel.
   */
  @Bindable
  protected SweetRoomEndActivity.ClickProxy mEndData;

  /**
   * Child views arrive already located and go into final fields. _localFieldCount is passed
   * unchanged to the base class.
   */
  protected SweetRoomEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, ImageView closeImage, ImageView shareImage, BoldTextView nameText,
      BoldTextView timeText, BoldTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.closeImage = closeImage;
    this.shareImage = shareImage;
    this.nameText = nameText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable SweetRoomEndViewModel viewModel);

  @Nullable
  public SweetRoomEndViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Like setViewModel this is abstract, so callers need the concrete instance that inflate and
   * bind return, typed as this class.
   */
  public abstract void setEndData(@Nullable SweetRoomEndActivity.ClickProxy endData);

  @Nullable
  public SweetRoomEndActivity.ClickProxy getEndData() {
    return mEndData;
  }

  @NonNull
  public static SweetRoomEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning: with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SweetRoomEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SweetRoomEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // component may be null and is handed on unchanged. The result is typed by the explicit type
    // argument rather than by a cast.
    return ViewDataBinding.<SweetRoomEndBinding>inflateInternal(inflater, R.layout.activity_room_sweet_end, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SweetRoomEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SweetRoomEndBinding>inflateInternal(inflater, R.layout.activity_room_sweet_end, root, attachToRoot, component);
  }

  public static SweetRoomEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SweetRoomEndBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class wraps the view, so the view passed here must come
    // from activity_room_sweet_end.
    return (SweetRoomEndBinding)bind(component, view, R.layout.activity_room_sweet_end);
  }
}
