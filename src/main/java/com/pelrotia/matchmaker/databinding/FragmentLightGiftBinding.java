/*
 * Holds typed references to five views of the fragment_light_gift layout, two of them
 * BoldTextView, and offers the Android Data Binding library's static bind and inflate entry
 * points. It declares no bindable variables, so it carries only views. Every factory method leads
 * to ViewDataBinding.bind or ViewDataBinding.inflateInternal with R.layout.fragment_light_gift.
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

public abstract class FragmentLightGiftBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftInfo;

  @NonNull
  public final BoldTextView giftName;

  @NonNull
  public final BoldTextView lightText;

  /**
   * The views are stored as given, without null checks. LightGiftDialogBindingImpl passes 0 for
   * _localFieldCount because nothing here is observed.
   */
  protected FragmentLightGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogClose, ImageView giftIcon, TextView giftInfo, BoldTextView giftName,
      BoldTextView lightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogClose = dialogClose;
    this.giftIcon = giftIcon;
    this.giftInfo = giftInfo;
    this.giftName = giftName;
    this.lightText = lightText;
  }

  /**
   * Binds an existing view using DataBindingUtil's default component, which may be null.
   */
  public static FragmentLightGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from fragment_light_gift.
   */
  @Deprecated
  public static FragmentLightGiftBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLightGiftBinding)ViewDataBinding.bind(component, view, R.layout.fragment_light_gift);
  }

  @NonNull
  public static FragmentLightGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params and, when attachToRoot is true, becomes the parent of the inflated
   * view.
   */
  @NonNull
  public static FragmentLightGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLightGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLightGiftBinding)ViewDataBinding.<FragmentLightGiftBinding>inflateInternal(inflater, R.layout.fragment_light_gift, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @Deprecated
  @NonNull
  public static FragmentLightGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentLightGiftBinding)ViewDataBinding.<FragmentLightGiftBinding>inflateInternal(inflater, R.layout.fragment_light_gift, null, false, component);
  }
}
