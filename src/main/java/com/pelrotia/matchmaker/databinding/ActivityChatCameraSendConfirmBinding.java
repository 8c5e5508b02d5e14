/*
 * Gives typed access to the activity_chat_camera_send_confirm layout and its two bindable
 * variables, a view model and a callback listener. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The non-deprecated
 * factories fill in DataBindingUtil.getDefaultComponent() as the binding component. The setters
 * are abstract, while the getters read the protected fields directly, so a getter reports null
 * until a setter implementation has assigned the field.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.chatcamera.ChatCameraSendConfirmActivity;
import com.pelrotia.matchmaker.hongniang.activity.chatcamera.ChatCameraSendConfirmViewModel;

public abstract class ActivityChatCameraSendConfirmBinding extends ViewDataBinding {
  @Bindable
  protected ChatCameraSendConfirmViewModel mViewModel;

  @Bindable
  protected ChatCameraSendConfirmActivity.ChatCameraSendConfirmCallback mListener;

  protected ActivityChatCameraSendConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ChatCameraSendConfirmViewModel viewModel);

  @Nullable
  public ChatCameraSendConfirmViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setListener(
      @Nullable ChatCameraSendConfirmActivity.ChatCameraSendConfirmCallback listener);

  @Nullable
  public ChatCameraSendConfirmActivity.ChatCameraSendConfirmCallback getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityChatCameraSendConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is whatever DataBindingUtil.setDefaultComponent
    // last stored and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChatCameraSendConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view is not attached and no parent layout params are
    // applied to it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatCameraSendConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatCameraSendConfirmBinding>inflateInternal(inflater, R.layout.activity_chat_camera_send_confirm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChatCameraSendConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatCameraSendConfirmBinding>inflateInternal(inflater, R.layout.activity_chat_camera_send_confirm, null, false, component);
  }

  public static ActivityChatCameraSendConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatCameraSendConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns for this layout id.
    return (ActivityChatCameraSendConfirmBinding)bind(component, view, R.layout.activity_chat_camera_send_confirm);
  }
}
