/*
 * Holds the title and content text views of the fragment_love_room_take_sucess layout. Its static
 * factories either inflate that layout or bind an existing view with it.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class FragmentLoveRoomTakeSucessBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final BoldTextView tvTitle;

  /**
   * The constructor takes tvTitle before tvContent, the reverse of the field order. Callers must
   * pass arguments in this signature order, and each is stored under its own field.
   */
  protected FragmentLoveRoomTakeSucessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BoldTextView tvTitle, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with no parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static FragmentLoveRoomTakeSucessBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to root only when attachToRoot is true, then casts the result to this class.
   */
  @Deprecated
  @NonNull
  public static FragmentLoveRoomTakeSucessBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (FragmentLoveRoomTakeSucessBinding) ViewDataBinding.inflateInternal(inflater,
        com.pelrotia.matchmaker.R.layout.fragment_love_room_take_sucess, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent, so the root's layout params are not resolved against any parent.
   */
  @Deprecated
  @NonNull
  public static FragmentLoveRoomTakeSucessBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (FragmentLoveRoomTakeSucessBinding)inflateInternal(inflater, com.pelrotia.matchmaker.R.layout.fragment_love_room_take_sucess, null, false, bindingComponent);
  }

  /**
   * Supplies the default component and delegates.
   */
  @NonNull
  public static FragmentLoveRoomTakeSucessBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view of this layout.
   */
  public static FragmentLoveRoomTakeSucessBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to bind and casts the result.
   */
  @Deprecated
  public static FragmentLoveRoomTakeSucessBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentLoveRoomTakeSucessBinding)bind(bindingComponent, view, com.pelrotia.matchmaker.R.layout.fragment_love_room_take_sucess);
  }
}
