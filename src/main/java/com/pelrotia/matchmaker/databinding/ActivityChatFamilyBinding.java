/*
 * Holds typed references to the views of the activity_chat_family layout and two bindable
 * variables, a FamilyChatViewModel and a FamilyChatActivity.ClickProxy, for the Android Data
 * Binding library. Callers get an instance from one of the static bind or inflate methods. Each of
 * these leads to ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.activity_chat_family. The view fields are final and set once in the constructor. The
 * two variables sit in protected fields that the getters read back, and an implementing subclass
 * supplies the abstract setters.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvetra.baseroom.gift.widget.GiftPlayWholeView;
import com.talvetra.momo.android.view.CircleImageView;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatViewModel;
import com.pelrotia.matchmaker.hongniang.view.ChatRecycleView;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.FamilyInputPanel;
import com.pelrotia.matchmaker.view.ResizeListenerLayout;

public abstract class ActivityChatFamilyBinding extends ViewDataBinding {
  /**
   * Starts as null, so getViewModel returns null until a view model is assigned.
   */
  @Bindable
  protected FamilyChatViewModel mViewModel;

  /**
   * Like mViewModel, this starts as null, and getListener returns whatever was last stored here.
   */
  @Bindable
  protected FamilyChatActivity.ClickProxy mListener;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FamilyInputPanel inputPanel;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout giftContainer;

  @NonNull
  public final GiftPlayWholeView giftPlayView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final ResizeListenerLayout resizeLayout;

  @NonNull
  public final RelativeLayout noticeLayout;

  @NonNull
  public final ChatRecycleView chatList;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final MomoSVGAImageView effectView;

  @NonNull
  public final MomoSVGAImageView giftEffectView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ViewStubProxy extraStub;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it. Each view argument is stored in the matching public field, and none is checked for
   * null here.
   */
  protected ActivityChatFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, RelativeLayout topBar, TextView subtitleText,
      FamilyInputPanel inputPanel, TextView emptyText, RelativeLayout contentLayout,
      RecyclerView messageList, LinearLayout bottomLayout, FrameLayout giftContainer,
      GiftPlayWholeView giftPlayView, ImageView backIcon, ImageView moreIcon, ImageView micIcon,
      ResizeListenerLayout resizeLayout, RelativeLayout noticeLayout, ChatRecycleView chatList,
      RelativeLayout overlayLayout, MomoSVGAImageView effectView,
      MomoSVGAImageView giftEffectView, SwipeRefreshLayout refreshLayout, TextView nameText,
      TextView countText, TextView tipText, CircleImageView avatarView, TextView badgeText,
      ViewStubProxy extraStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.topBar = topBar;
    this.subtitleText = subtitleText;
    this.inputPanel = inputPanel;
    this.emptyText = emptyText;
    this.contentLayout = contentLayout;
    this.messageList = messageList;
    this.bottomLayout = bottomLayout;
    this.giftContainer = giftContainer;
    this.giftPlayView = giftPlayView;
    this.backIcon = backIcon;
    this.moreIcon = moreIcon;
    this.micIcon = micIcon;
    this.resizeLayout = resizeLayout;
    this.noticeLayout = noticeLayout;
    this.chatList = chatList;
    this.overlayLayout = overlayLayout;
    this.effectView = effectView;
    this.giftEffectView = giftEffectView;
    this.refreshLayout = refreshLayout;
    this.nameText = nameText;
    this.countText = countText;
    this.tipText = tipText;
    this.avatarView = avatarView;
    this.badgeText = badgeText;
    this.extraStub = extraStub;
  }

  /**
   * Left abstract, so the implementing subclass decides how a new view model reaches the views.
   * The annotation allows null.
   */
  public abstract void setViewModel(@Nullable FamilyChatViewModel viewModel);

  @Nullable
  public FamilyChatViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Left abstract like setViewModel. A null listener is allowed by the annotation, and getListener
   * then returns null.
   */
  public abstract void setListener(@Nullable FamilyChatActivity.ClickProxy listener);

  @Nullable
  public FamilyChatActivity.ClickProxy getListener() {
    return mListener;
  }

  /**
   * Uses the default component registered with DataBindingUtil, which is null when none was set.
   */
  public static ActivityChatFamilyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for an already inflated view against R.layout.activity_chat_family. The
   * cast assumes the view came from that layout.
   */
  @Deprecated
  public static ActivityChatFamilyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChatFamilyBinding)ViewDataBinding.bind(component, view, R.layout.activity_chat_family);
  }

  /**
   * Goes through the component overload, which inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static ActivityChatFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params for the inflated view and, when attachToRoot is true, also becomes
   * its parent.
   */
  @NonNull
  public static ActivityChatFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflation for this class ends here or in the two-argument component overload below. Both
   * call inflateInternal with the same layout id.
   */
  @Deprecated
  @NonNull
  public static ActivityChatFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityChatFamilyBinding)ViewDataBinding.<ActivityChatFamilyBinding>inflateInternal(inflater, R.layout.activity_chat_family, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and attachToRoot false, so the returned root has no parent layout params
   * and the caller must add it to a hierarchy.
   */
  @Deprecated
  @NonNull
  public static ActivityChatFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityChatFamilyBinding)ViewDataBinding.<ActivityChatFamilyBinding>inflateInternal(inflater, R.layout.activity_chat_family, null, false, component);
  }
}
