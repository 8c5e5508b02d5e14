/*
 * Exposes the views of the fragment_chat_top layout: a root ConstraintLayout, two CircleImageView
 * avatars, two icons, three LinearLayout containers and three text views. It holds no data-binding
 * variables, so any filling of these views happens outside this class. bind wraps a view already
 * inflated from that layout, and inflate builds one first. All paths reach the ViewDataBinding
 * helpers with R.layout.fragment_chat_top and cast the result to this type.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.R;

public abstract class FragmentChatTopBinding extends ViewDataBinding {
  /**
   * rootLayout is kept as its own field alongside the root view handed to the base class. Whether
   * the two are the same object is decided by the layout, not by this class.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final CircleImageView partnerAvatarImage;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView timeText;

  /**
   * Assigns all eleven views once. Several arguments share a type, so argument order alone decides
   * which view lands in which field.
   */
  protected FragmentChatTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CircleImageView avatarImage,
      CircleImageView partnerAvatarImage, ImageView leftIcon, ImageView rightIcon,
      LinearLayout leftContainer, LinearLayout centerContainer, LinearLayout rightContainer,
      TextView nameText, TextView infoText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.partnerAvatarImage = partnerAvatarImage;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftContainer = leftContainer;
    this.centerContainer = centerContainer;
    this.rightContainer = rightContainer;
    this.nameText = nameText;
    this.infoText = infoText;
    this.timeText = timeText;
  }

  public static FragmentChatTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component reaches ViewDataBinding.bind together with the layout id. The one-argument
   * overload above passes whatever DataBindingUtil.getDefaultComponent returns, which may be null.
   */
  @Deprecated
  public static FragmentChatTopBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChatTopBinding)bind(component, view, R.layout.fragment_chat_top);
  }

  @NonNull
  public static FragmentChatTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Supplies the default component and forwards parent and attachToParent unchanged; with
   * attachToParent true, the root is also added to parent.
   */
  @NonNull
  public static FragmentChatTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentChatTopBinding)inflateInternal(inflater, R.layout.fragment_chat_top, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChatTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentChatTopBinding)inflateInternal(inflater, R.layout.fragment_chat_top, null, false, component);
  }
}
