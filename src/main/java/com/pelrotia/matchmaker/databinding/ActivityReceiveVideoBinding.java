/*
 * Typed handle on the activity_receive_video layout. It exposes the cover, play, close and switch
 * image views and the title and time text views as final fields, plus two bindable variables: the
 * ReceiveVideoModel and a ReceiveVideoCallback listener. The views are handed in once through the
 * constructor and never reassigned. The variables are written through abstract setters and read
 * back from the protected fields by plain getters. Every factory method inflates or binds against
 * R.layout.activity_receive_video, and the shorter overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.reciverman.ReceiveVideoActivity;
import com.pelrotia.matchmaker.hongniang.activity.reciverman.ReceiveVideoModel;

public abstract class ActivityReceiveVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @Bindable
  protected ReceiveVideoModel mReceiveVideoModel;

  @Bindable
  protected ReceiveVideoActivity.ReceiveVideoCallback mListener;

  /**
   * Receives the already-located views in this fixed order; _localFieldCount goes straight to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected ActivityReceiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, ImageView playButton, ImageView closeButton, ImageView switchButton,
      TextView titleText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.playButton = playButton;
    this.closeButton = closeButton;
    this.switchButton = switchButton;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  public abstract void setReceiveVideoModel(@Nullable ReceiveVideoModel receiveVideoModel);

  @Nullable
  public ReceiveVideoModel getReceiveVideoModel() {
    // Null until setReceiveVideoModel stores a model, since nothing else in this class writes the
    // field.
    return mReceiveVideoModel;
  }

  public abstract void setListener(
      @Nullable ReceiveVideoActivity.ReceiveVideoCallback listener);

  @Nullable
  public ReceiveVideoActivity.ReceiveVideoCallback getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReceiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload taking an explicit component; a null root with attachToRoot false
    // returns the inflated view detached.
    return ViewDataBinding.<ActivityReceiveVideoBinding>inflateInternal(inflater, R.layout.activity_receive_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityReceiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so layout params from a container are not applied.
    return ViewDataBinding.<ActivityReceiveVideoBinding>inflateInternal(inflater, R.layout.activity_receive_video, null, false, component);
  }

  public static ActivityReceiveVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReceiveVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result of ViewDataBinding.bind for this layout id.
    return (ActivityReceiveVideoBinding)bind(component, view, R.layout.activity_receive_video);
  }
}
