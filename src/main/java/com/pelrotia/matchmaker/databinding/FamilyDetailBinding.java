/*
 * Abstract holder for the views of the activity_family_detial_new layout. A subclass constructor
 * passes each view in, the public final fields expose them, and the static inflate and bind
 * methods create an instance. Every inflate overload ends in inflateInternal with that one layout
 * id, and both bind overloads end in the inherited bind for it. No binding variables or dirty
 * state are declared at this level.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView;

public abstract class FamilyDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so callers read views straight from
   * the binding rather than looking them up.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivFirstRecharge;

  @NonNull
  public final ImageView ivRankCpdd;

  @NonNull
  public final LinearLayout llAngelParent;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llGroupName;

  @NonNull
  public final LinearLayout llParentOneLine;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rlRank;

  @NonNull
  public final RelativeLayout rlRoomParent;

  @NonNull
  public final RelativeLayout rlRoomParentEmpty;

  @NonNull
  public final RelativeLayout rlRoomParentHave;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTitleParent;

  @NonNull
  public final RecyclerView rvIm;

  @NonNull
  public final RecyclerView rvOnline;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvHnName;

  @NonNull
  public final TextView tvNameForClose;

  @NonNull
  public final TextView tvNumHeart;

  @NonNull
  public final TextView tvNumPerson;

  @NonNull
  public final TextView tvNumWeek;

  @NonNull
  public final TextView tvRoomClose;

  @NonNull
  public final TextView tvRoomNameModify;

  @NonNull
  public final TextView tvRoomReport;

  @NonNull
  public final TextView tvRoomRevert;

  @NonNull
  public final TextView tvRoomText;

  @NonNull
  public final TextView tvTimeForClose;

  @NonNull
  public final TextView tvTitleForClose;

  /**
   * Typed as a plain View, so any widget-specific call on it needs a cast.
   */
  @NonNull
  public final View viewLine1;

  /**
   * Arguments are positional and their order differs from the field order above. A subclass must
   * pass views in exactly this order: swapping two views of the same type, such as two TextViews,
   * still compiles and wires each field to the wrong view.
   */
  protected FamilyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlTitleParent, RoundedImageView ivAvatar, ImageView ivBackground,
      RelativeLayout rlParent, LinearLayout llBottom, RelativeLayout rlRank, ImageView ivRankCpdd,
      RecyclerView rvOnline, RelativeLayout rlRoomParent, TextView tvRoomText,
      LinearLayout llGroupName, TextView tvHeart, TextView tvHnName, View viewLine1,
      TextView tvClose, RelativeLayout rlEmpty, ImageView ivFirstRecharge,
      LinearLayout llParentOneLine, RelativeLayout rlRoomParentHave, TextView tvTitleForClose,
      TextView tvNameForClose, TextView tvTimeForClose, TextView tvNumPerson,
      RelativeLayout rlRoomParentEmpty, TextView tvNumHeart, TextView tvNumWeek, RecyclerView rvIm,
      LinearLayout llAngelParent, RelativeLayout rlTitle, TextView tvComplete,
      TextView tvRoomClose, TextView tvRoomRevert, TextView tvRoomReport,
      TextView tvRoomNameModify) {
    // _localFieldCount tells the parent how many observable fields it tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTitleParent = rlTitleParent;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.rlParent = rlParent;
    this.llBottom = llBottom;
    this.rlRank = rlRank;
    this.ivRankCpdd = ivRankCpdd;
    this.rvOnline = rvOnline;
    this.rlRoomParent = rlRoomParent;
    this.tvRoomText = tvRoomText;
    this.llGroupName = llGroupName;
    this.tvHeart = tvHeart;
    this.tvHnName = tvHnName;
    this.viewLine1 = viewLine1;
    this.tvClose = tvClose;
    this.rlEmpty = rlEmpty;
    this.ivFirstRecharge = ivFirstRecharge;
    this.llParentOneLine = llParentOneLine;
    this.rlRoomParentHave = rlRoomParentHave;
    this.tvTitleForClose = tvTitleForClose;
    this.tvNameForClose = tvNameForClose;
    this.tvTimeForClose = tvTimeForClose;
    this.tvNumPerson = tvNumPerson;
    this.rlRoomParentEmpty = rlRoomParentEmpty;
    this.tvNumHeart = tvNumHeart;
    this.tvNumWeek = tvNumWeek;
    this.rvIm = rvIm;
    this.llAngelParent = llAngelParent;
    this.rlTitle = rlTitle;
    this.tvComplete = tvComplete;
    this.tvRoomClose = tvRoomClose;
    this.tvRoomRevert = tvRoomRevert;
    this.tvRoomReport = tvRoomReport;
    this.tvRoomNameModify = tvRoomNameModify;
  }

  /**
   * Shortest form: no parent, not attached, and the default binding component.
   */
  @NonNull
  public static FamilyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null. With attachToRoot true the inflated views are added to root; otherwise root
   * only supplies layout params.
   */
  @NonNull
  public static FamilyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FamilyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths meet here; inflateInternal inflates the layout and returns its binding
    // cast to this type.
    return ViewDataBinding.<FamilyDetailBinding>inflateInternal(inflater, R.layout.activity_family_detial_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FamilyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<FamilyDetailBinding>inflateInternal(inflater, R.layout.activity_family_detial_new, null, false, component);
  }

  /**
   * For a view tree already inflated from this layout; uses the default component.
   */
  public static FamilyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited bind for the same layout id and casts the result.
    return (FamilyDetailBinding)bind(component, view, R.layout.activity_family_detial_new);
  }
}
