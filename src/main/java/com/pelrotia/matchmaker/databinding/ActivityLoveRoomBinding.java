/*
 * Holds typed references to the views of the activity_love_room layout, plus the click-proxy
 * variable. Its static factories either inflate that layout or bind a view that is already
 * inflated, and each one ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * same layout id. ActivityLoveRoomBindingImpl fills the view fields through the protected
 * constructor. The proxy lives in mListener, but it is written only through the abstract
 * setListener, so the subclass can mark its bindings dirty whenever the proxy changes.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.activity.loveroom.LoveRoomActivity;

public abstract class ActivityLoveRoomBinding extends ViewDataBinding {

  /**
   * Each view field is final and is assigned once by the constructor, so a field cannot be pointed
   * at another view after binding.
   */
  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ImageView ivAvatarBgLeft;

  @NonNull
  public final ImageView ivAvatarBgRight;

  @NonNull
  public final CircleImageView ivAvatarLeft;

  @NonNull
  public final CircleImageView ivAvatarRight;

  @NonNull
  public final ImageView ivLoveLengthIcon;

  @NonNull
  public final ImageView ivLoverRoomListEnter;

  @NonNull
  public final ImageView ivPiggybankLevel;

  @NonNull
  public final ImageView ivUserGuide;

  @NonNull
  public final LinearLayout llBottomButton;

  @NonNull
  public final LinearLayout llBottomLeft;

  @NonNull
  public final LinearLayout llLoveLength;

  @NonNull
  public final LinearLayout llManLoveCount;

  @NonNull
  public final LinearLayout llRewards;

  @NonNull
  public final LinearLayout llRoomBottomRight;

  @NonNull
  public final LinearLayout llRoomBottommiddle;

  @NonNull
  public final LinearLayout llWomanTake;

  @NonNull
  public final LinearLayout llWomanToday;

  @NonNull
  public final RelativeLayout rlAvatarLeft;

  @NonNull
  public final RelativeLayout rlAvatarRight;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvCallTime;

  @NonNull
  public final TextView tvLoveDurationDay;

  @NonNull
  public final TextView tvLoveDurationHour;

  @NonNull
  public final TextView tvLoveDurationMin;

  @NonNull
  public final TextView tvLoveDurationSec;

  @NonNull
  public final TextView tvManLoveCount;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvRoomNotice;

  @NonNull
  public final TextView tvTakeMoney;

  @NonNull
  public final TextView tvWomanRewardTake;

  @NonNull
  public final TextView tvWomanRewardToday;

  /**
   * Observable property: the subclass's setListener announces changes with
   * notifyPropertyChanged(3), which is the same id that its setVariable accepts.
   */
  @Bindable
  protected LoveRoomActivity.ClickProxy mListener;

  /**
   * Passes the component, root and local field count up to ViewDataBinding, then copies each view
   * argument into its field. Several parameters share a type, so a caller that swaps two of them
   * still compiles but points those fields at the wrong views.
   */
  protected ActivityLoveRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAvatar, ImageView ivAvatarBgLeft, ImageView ivAvatarBgRight,
      CircleImageView ivAvatarLeft, CircleImageView ivAvatarRight, ImageView ivLoveLengthIcon,
      ImageView ivLoverRoomListEnter, ImageView ivPiggybankLevel, ImageView ivUserGuide,
      LinearLayout llBottomButton, LinearLayout llBottomLeft, LinearLayout llLoveLength,
      LinearLayout llManLoveCount, LinearLayout llRewards, LinearLayout llRoomBottomRight,
      LinearLayout llRoomBottommiddle, LinearLayout llWomanTake, LinearLayout llWomanToday,
      RelativeLayout rlAvatarLeft, RelativeLayout rlAvatarRight, RelativeLayout rootView,
      TextView tvCallTime, TextView tvLoveDurationDay, TextView tvLoveDurationHour,
      TextView tvLoveDurationMin, TextView tvLoveDurationSec, TextView tvManLoveCount,
      TextView tvMessageCount, TextView tvRoomNotice, TextView tvTakeMoney,
      TextView tvWomanRewardTake, TextView tvWomanRewardToday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAvatar = clAvatar;
    this.ivAvatarBgLeft = ivAvatarBgLeft;
    this.ivAvatarBgRight = ivAvatarBgRight;
    this.ivAvatarLeft = ivAvatarLeft;
    this.ivAvatarRight = ivAvatarRight;
    this.ivLoveLengthIcon = ivLoveLengthIcon;
    this.ivLoverRoomListEnter = ivLoverRoomListEnter;
    this.ivPiggybankLevel = ivPiggybankLevel;
    this.ivUserGuide = ivUserGuide;
    this.llBottomButton = llBottomButton;
    this.llBottomLeft = llBottomLeft;
    this.llLoveLength = llLoveLength;
    this.llManLoveCount = llManLoveCount;
    this.llRewards = llRewards;
    this.llRoomBottomRight = llRoomBottomRight;
    this.llRoomBottommiddle = llRoomBottommiddle;
    this.llWomanTake = llWomanTake;
    this.llWomanToday = llWomanToday;
    this.rlAvatarLeft = rlAvatarLeft;
    this.rlAvatarRight = rlAvatarRight;
    this.rootView = rootView;
    this.tvCallTime = tvCallTime;
    this.tvLoveDurationDay = tvLoveDurationDay;
    this.tvLoveDurationHour = tvLoveDurationHour;
    this.tvLoveDurationMin = tvLoveDurationMin;
    this.tvLoveDurationSec = tvLoveDurationSec;
    this.tvManLoveCount = tvManLoveCount;
    this.tvMessageCount = tvMessageCount;
    this.tvRoomNotice = tvRoomNotice;
    this.tvTakeMoney = tvTakeMoney;
    this.tvWomanRewardTake = tvWomanRewardTake;
    this.tvWomanRewardToday = tvWomanRewardToday;
  }

  /**
   * An implementation must store the proxy in mListener, because getListener reads that field.
   * Null is accepted; in the subclass, clicks are then ignored.
   */
  public abstract void setListener(@Nullable LoveRoomActivity.ClickProxy listener);

  /**
   * Returns whatever setListener last stored, or null if it has not been called.
   */
  @Nullable
  public LoveRoomActivity.ClickProxy getListener() {
    return mListener;
  }

  /**
   * Inflates through inflateViewWithComponent with the default component, so the returned root has
   * no parent and the caller must attach it.
   */
  @NonNull
  public static ActivityLoveRoomBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. The cast assumes that the
   * binding produced for this layout id extends this class.
   */
  @Deprecated
  @NonNull
  public static ActivityLoveRoomBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivityLoveRoomBinding) ViewDataBinding.inflateInternal(inflater,
        com.pelrotia.matchmaker.R.layout.activity_love_room, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root's layout params are not
   * resolved against any parent.
   */
  @Deprecated
  @NonNull
  public static ActivityLoveRoomBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ActivityLoveRoomBinding)inflateInternal(inflater, com.pelrotia.matchmaker.R.layout.activity_love_room, null, false, bindingComponent);
  }

  /**
   * Supplies the default component and delegates to the four-argument variant.
   */
  @NonNull
  public static ActivityLoveRoomBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from activity_love_room rather than inflating a new one, using
   * the default component.
   */
  public static ActivityLoveRoomBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to bind so it can produce the binding for this layout, then casts the
   * result to this class.
   */
  @Deprecated
  public static ActivityLoveRoomBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityLoveRoomBinding)bind(bindingComponent, view, com.pelrotia.matchmaker.R.layout.activity_love_room);
  }
}
