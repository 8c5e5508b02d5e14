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

/**
 * Abstract binding for activity_family_rank (family rank and family square screens) with a
 * FamilyRankViewModel variable.
 */
public abstract class ActivityFamilyRankBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final Banner familyRankBanner;
    @NonNull
    public final RoundedImageView ivFamilyAvatar;
    @NonNull
    public final LinearLayout llRootView;
    @NonNull
    public final RelativeLayout titleParent;
    @NonNull
    public final ToolBarView toolbarFamliy;
    @NonNull
    public final TextView tvFamilyActive;
    @NonNull
    public final TextView tvFamilyName;

    @Bindable
    protected FamilyRankViewModel viewModel;

    protected ActivityFamilyRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar,
            CardView cardView,
            FrameLayout container,
            Banner familyRankBanner,
            RoundedImageView ivFamilyAvatar,
            LinearLayout llRootView,
            RelativeLayout titleParent,
            ToolBarView toolbarFamliy,
            TextView tvFamilyActive,
            TextView tvFamilyName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.cardView = cardView;
        this.container = container;
        this.familyRankBanner = familyRankBanner;
        this.ivFamilyAvatar = ivFamilyAvatar;
        this.llRootView = llRootView;
        this.titleParent = titleParent;
        this.toolbarFamliy = toolbarFamliy;
        this.tvFamilyActive = tvFamilyActive;
        this.tvFamilyName = tvFamilyName;
    }

    /**
     * Implementations must store the value and request a rebind.
     */
    public abstract void setViewModel(@Nullable FamilyRankViewModel viewModel);

    @Nullable
    public FamilyRankViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ActivityFamilyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFamilyRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityFamilyRankBinding>inflateInternal(inflater, R.layout.activity_family_rank, null, false, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ActivityFamilyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityFamilyRankBinding>inflateInternal(inflater, R.layout.activity_family_rank, root, attachToRoot, bindingComponent);
    }

    public static ActivityFamilyRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFamilyRankBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityFamilyRankBinding) bind(bindingComponent, view, R.layout.activity_family_rank);
    }
}
