/*
 * Gives typed access to the ten views of the activity_family_rank layout and to one bindable
 * FamilyRankViewModel, and provides the static entry points that create such a binding. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the same layout id, and uses
 * DataBindingUtil's default component when the caller passes none. bind wraps a view that is
 * already inflated. Subclasses must implement setViewModel, while getViewModel only reads
 * mViewModel, so it returns null until that field is assigned.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.family.FamilyRankViewModel;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView;
import com.pelrotia.matchmaker.view.banner.Banner;

public abstract class FamilyRankBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout titleParent;

  @NonNull
  public final ToolBarView toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected FamilyRankViewModel mViewModel;

  /**
   * The views arrive already found in the inflated hierarchy and go into final fields, so each
   * reference is fixed for the life of the binding. _localFieldCount tells the base class how many
   * observable slots to reserve.
   */
  protected FamilyRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CardView cardView, FrameLayout container, Banner banner,
      RoundedImageView roundedImage, LinearLayout contentLayout, RelativeLayout titleParent,
      ToolBarView toolbar, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.cardView = cardView;
    this.container = container;
    this.banner = banner;
    this.roundedImage = roundedImage;
    this.contentLayout = contentLayout;
    this.titleParent = titleParent;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable FamilyRankViewModel viewModel);

  @Nullable
  public FamilyRankViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FamilyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new hierarchy is added to root; with false, root only supplies
    // layout parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the top view's layout attributes are not resolved against any container
    // and the result is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyRankBinding>inflateInternal(inflater, R.layout.activity_family_rank, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FamilyRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyRankBinding>inflateInternal(inflater, R.layout.activity_family_rank, root, attachToRoot, component);
  }

  /**
   * The view must have been inflated from activity_family_rank, because that layout id selects
   * which binding class is built before the result is cast to FamilyRankBinding.
   */
  public static FamilyRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyRankBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyRankBinding)bind(component, view, R.layout.activity_family_rank);
  }
}
