/*
 * Holds typed references to the views of the dialog_send_gift layout: two circular avatars, two
 * plain avatar images, the root container and four text views. Its static factories either inflate
 * that layout or bind an existing view, always with the same layout id. The class has no bindable
 * variables, so callers fill these views directly.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class DialogSendGiftBinding extends ViewDataBinding {

  /**
   * Each view field is final and is assigned once by the constructor.
   */
  @NonNull
  public final CircleImageView civAvatar1;

  @NonNull
  public final CircleImageView civAvatar2;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final TextView tvNumberName;

  @NonNull
  public final BoldTextView tvTitle;

  /**
   * Stores each argument under the field of the same name. The two CircleImageView and two
   * ImageView parameters share types, so swapping them compiles but exchanges the avatars.
   */
  protected DialogSendGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civAvatar1, CircleImageView civAvatar2, ImageView ivAvatar1,
      ImageView ivAvatar2, RelativeLayout rlRoot, TextView tvGiftName, TextView tvGiftPrice,
      TextView tvNumberName, BoldTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civAvatar1 = civAvatar1;
    this.civAvatar2 = civAvatar2;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.rlRoot = rlRoot;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvNumberName = tvNumberName;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with no parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static DialogSendGiftBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to root only when attachToRoot is true, then casts the result to this class.
   */
  @Deprecated
  @NonNull
  public static DialogSendGiftBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogSendGiftBinding) ViewDataBinding.inflateInternal(inflater,
        com.pelrotia.matchmaker.R.layout.dialog_send_gift, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent, so the root's layout params are not resolved against any parent.
   */
  @Deprecated
  @NonNull
  public static DialogSendGiftBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (DialogSendGiftBinding)inflateInternal(inflater, com.pelrotia.matchmaker.R.layout.dialog_send_gift, null, false, bindingComponent);
  }

  /**
   * Supplies the default component and delegates.
   */
  @NonNull
  public static DialogSendGiftBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated dialog_send_gift view instead of inflating a new one.
   */
  public static DialogSendGiftBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to bind and casts the result.
   */
  @Deprecated
  public static DialogSendGiftBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogSendGiftBinding)bind(bindingComponent, view, com.pelrotia.matchmaker.R.layout.dialog_send_gift);
  }
}
