/*
 * Exposes the views of the activity_room_buy_super layout as final typed fields, so the owning
 * screen can reach each one without findViewById. Unlike ActivityCreateFamliyBinding, it declares
 * no layout variables, no setters and no bindable fields. All content, listeners and adapters must
 * therefore be pushed into these views by the caller. Instances come from the inflate overloads,
 * which inflate the layout, or from bind, which wraps a view already inflated from it. Every path
 * reaches ViewDataBinding with the activity_room_buy_super layout id.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.view.RoomBuyView;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.pelrotia.matchmaker.view.banner.VerticalBannerRoom;

/**
 * Abstract, so a concrete binding class for the layout must supply the ViewDataBinding hooks. This
 * class only holds view references and factory methods.
 */
public abstract class ActivityRoomBuySuperBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView aboutText2;

  @NonNull
  public final TextView ageText;

  /**
   * bannerLog and bannerVertical are two separate banner types, LogBannerRoom and
   * VerticalBannerRoom, and neither is started or given data here.
   */
  @NonNull
  public final LogBannerRoom bannerLog;

  @NonNull
  public final VerticalBannerRoom bannerVertical;

  @NonNull
  public final ConstraintLayout buyContList;

  @NonNull
  public final ImageView buyIconImg;

  @NonNull
  public final RelativeLayout buyLayout;

  /**
   * This is the only EditText field in the binding, and nothing here reads it or attaches a text
   * watcher.
   */
  @NonNull
  public final EditText buyPopFindSuperAdmin;

  @NonNull
  public final RelativeLayout buyPopLayout;

  @NonNull
  public final FrameLayout contentId;

  @NonNull
  public final LinearLayout itemDialogRecyclerView;

  /**
   * itemBuy1 to itemBuy5 are five RoomBuyView slots kept as separate fields rather than a list, so
   * code that fills or clears them must name all five.
   */
  @NonNull
  public final RoomBuyView itemBuy1;

  @NonNull
  public final RoomBuyView itemBuy2;

  @NonNull
  public final RoomBuyView itemBuy3;

  @NonNull
  public final RoomBuyView itemBuy4;

  @NonNull
  public final RoomBuyView itemBuy5;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  /**
   * ivAvatar and ivUserAvatar use the CircleImageView from the matchmaker.android.view package.
   * That is a different import from the CircleImageView used in ActivityCreateFamliyBinding.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPrivilege;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final ImageView ivSuper;

  @NonNull
  public final CircleImageView ivUserAvatar;

  /**
   * lineLeft and lineRight are declared as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final LinearLayout llPrivilege;

  @NonNull
  public final RelativeLayout rlBuy;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Neither RecyclerView gets an adapter or a layout manager in this class, and each shows nothing
   * until the caller sets both.
   */
  @NonNull
  public final RecyclerView rvPrivilege;

  @NonNull
  public final RecyclerView rvRecord;

  /**
   * The animation view is only referenced here; loading and playing an animation is left to the
   * caller.
   */
  @NonNull
  public final MomoSVGAImageView svgaAnim;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final BoldTextView tvName;

  @NonNull
  public final TextView tvNotice;

  /**
   * tvOriginalPrice and tvPrice are plain TextViews. No text, formatting or styling is applied to
   * them here.
   */
  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrivilege;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores every located view in the field of the same name. Many parameters share a type: there
   * are twenty TextView and twelve ImageView parameters. A subclass that passes two of them in
   * swapped order still compiles but wires the wrong view, so the argument order must follow this
   * declaration exactly.
   */
  protected ActivityRoomBuySuperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutText, TextView aboutText2, TextView ageText, LogBannerRoom bannerLog,
      VerticalBannerRoom bannerVertical, ConstraintLayout buyContList, ImageView buyIconImg,
      RelativeLayout buyLayout, EditText buyPopFindSuperAdmin, RelativeLayout buyPopLayout,
      FrameLayout contentId, LinearLayout itemDialogRecyclerView, RoomBuyView itemBuy1, RoomBuyView itemBuy2,
      RoomBuyView itemBuy3, RoomBuyView itemBuy4, RoomBuyView itemBuy5, ImageView ivBack, ImageView ivBg,
      CircleImageView ivAvatar, ImageView ivClose, ImageView ivCrown, ImageView ivHelp, ImageView ivIcon,
      ImageView ivLevel, ImageView ivMore, ImageView ivPrivilege, LinearLayout llBuy, ImageView ivRule,
      ImageView ivSuper, CircleImageView ivUserAvatar, View lineLeft, View lineRight, FrameLayout flAvatar,
      LinearLayout llContent, LinearLayout llInfo, FrameLayout flBanner, FrameLayout flBottom,
      LinearLayout llPrivilege, RelativeLayout rlBuy, RelativeLayout rlHeader, RelativeLayout rlInfo,
      RelativeLayout rlRoot, RelativeLayout rlTitle, FrameLayout rootLayout, RecyclerView rvPrivilege,
      RecyclerView rvRecord, MomoSVGAImageView svgaAnim, TextView tvAgreement, TextView tvBuy, TextView tvDesc,
      TextView tvExpire, TextView tvHint, BoldTextView tvName, TextView tvNotice, TextView tvOriginalPrice,
      TextView tvPrice, TextView tvPrivilege, TextView tvRecord, TextView tvRule, TextView tvStatus,
      TextView tvSubTitle, TextView tvTime, TextView tvTip, TextView tvTitle, TextView tvUserName) {
    // _localFieldCount reserves observable slots in ViewDataBinding; with no variables declared
    // here, any observation is left to the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutText = aboutText;
    this.aboutText2 = aboutText2;
    this.ageText = ageText;
    this.bannerLog = bannerLog;
    this.bannerVertical = bannerVertical;
    this.buyContList = buyContList;
    this.buyIconImg = buyIconImg;
    this.buyLayout = buyLayout;
    this.buyPopFindSuperAdmin = buyPopFindSuperAdmin;
    this.buyPopLayout = buyPopLayout;
    this.contentId = contentId;
    this.itemDialogRecyclerView = itemDialogRecyclerView;
    this.itemBuy1 = itemBuy1;
    this.itemBuy2 = itemBuy2;
    this.itemBuy3 = itemBuy3;
    this.itemBuy4 = itemBuy4;
    this.itemBuy5 = itemBuy5;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivCrown = ivCrown;
    this.ivHelp = ivHelp;
    this.ivIcon = ivIcon;
    this.ivLevel = ivLevel;
    this.ivMore = ivMore;
    this.ivPrivilege = ivPrivilege;
    this.llBuy = llBuy;
    this.ivRule = ivRule;
    this.ivSuper = ivSuper;
    this.ivUserAvatar = ivUserAvatar;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.flAvatar = flAvatar;
    this.llContent = llContent;
    this.llInfo = llInfo;
    this.flBanner = flBanner;
    this.flBottom = flBottom;
    this.llPrivilege = llPrivilege;
    this.rlBuy = rlBuy;
    this.rlHeader = rlHeader;
    this.rlInfo = rlInfo;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.rootLayout = rootLayout;
    this.rvPrivilege = rvPrivilege;
    this.rvRecord = rvRecord;
    this.svgaAnim = svgaAnim;
    this.tvAgreement = tvAgreement;
    this.tvBuy = tvBuy;
    this.tvDesc = tvDesc;
    this.tvExpire = tvExpire;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvNotice = tvNotice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvPrivilege = tvPrivilege;
    this.tvRecord = tvRecord;
    this.tvRule = tvRule;
    this.tvStatus = tvStatus;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ActivityRoomBuySuperBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls through to the deprecated two-argument overload with the default component, which is
    // null unless DataBindingUtil has been given one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRoomBuySuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Works like the single-argument form, but lets the caller choose the parent and whether to
    // attach. The parent may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRoomBuySuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the fully qualified activity_room_buy_super layout and returns the
    // binding created for its root.
    return ViewDataBinding.<ActivityRoomBuySuperBinding>inflateInternal(inflater, com.pelrotia.matchmaker.R.layout.activity_room_buy_super, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRoomBuySuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToParent false, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ActivityRoomBuySuperBinding>inflateInternal(inflater, com.pelrotia.matchmaker.R.layout.activity_room_buy_super, null, false, component);
  }

  public static ActivityRoomBuySuperBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from activity_room_buy_super, so no new views are
    // created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRoomBuySuperBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for this layout before the cast to
    // the abstract type.
    return (ActivityRoomBuySuperBinding)bind(component, view, com.pelrotia.matchmaker.R.layout.activity_room_buy_super);
  }
}
