/*
 * Declares the abstract data-binding class for the activity_reciver layout. It holds final
 * references to five of that layout's views and two bindable variables, a ReciverMatchingModel and
 * a ReciverMatchingActivity.PermissionCallback. Static factories either inflate the layout or bind
 * a root that is already inflated, and all of them delegate to ViewDataBinding. The overloads
 * without a binding component pass DataBindingUtil's default one. Subclasses supply the view
 * references through the protected constructor and implement the two setters.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvetra.momo.android.view.CircleImageView;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingActivity;
import com.pelrotia.matchmaker.hongniang.activity.reciver.ReciverMatchingModel;

public abstract class ActivityReciverBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ReciverMatchingModel viewModel;
    @Bindable
    protected ReciverMatchingActivity.PermissionCallback callback;
    // views
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView acceptButton;
    @NonNull
    public final ImageView rejectButton;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final MomoSVGAImageView svgaView;

    // Inflates an instance of the binding data class. bindingComponent may be null.
    @Deprecated
    @NonNull
    public static ActivityReciverBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast holds only because R.layout.activity_reciver is the layout this binding type
        // was generated for; inflating another layout id here would fail the cast.
        return (ActivityReciverBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_reciver, container, attachToParent, bindingComponent);
    }
    // Binds to the specified root.
    @Deprecated
    public static ActivityReciverBinding bindView(@NonNull View root, @Nullable Object bindingComponent) {
        // Binds a root already inflated from activity_reciver instead of inflating a new view
        // tree.
        return (ActivityReciverBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.activity_reciver);
    }
    // Inflates an instance of the binding data class. bindingComponent may be null.
    @Deprecated
    @NonNull
    public static ActivityReciverBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false for attaching, so the returned root is detached and gets
        // no layout params from any parent.
        return (ActivityReciverBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_reciver, null, false, bindingComponent);
    }
    // Inflates an instance of the binding data class with the default bindingComponent.
    @NonNull
    public static ActivityReciverBinding inflateView(@NonNull LayoutInflater inflater) {
        // Calls the deprecated two-argument inflateView with the default component, which in turn
        // calls inflateInternal with no parent.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    // Binds to the specified root with the default bindingComponent.
    public static ActivityReciverBinding bindView(@NonNull View root) {
        return bindView(root, DataBindingUtil.getDefaultComponent());
    }

    // Inflates an instance of the binding data class with the default bindingComponent.
    @NonNull
    public static ActivityReciverBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflateView(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    protected ActivityReciverBinding(Object bindingComponent, View root, int localFieldCount
        , CircleImageView avatarView
        , ImageView acceptButton, ImageView rejectButton
        , FrameLayout rootLayout, MomoSVGAImageView svgaView) {
        // localFieldCount tells the base class how many observable slots the subclass tracks; the
        // view fields set below are final and never rebound.
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.acceptButton = acceptButton;
        this.rejectButton = rejectButton;
        this.rootLayout = rootLayout;
        this.svgaView = svgaView;
    }
    public abstract void setCallback(@Nullable ReciverMatchingActivity.PermissionCallback callback);
    @Nullable
    public ReciverMatchingActivity.PermissionCallback getCallback() {
        // Returns whatever the subclass's setCallback implementation last stored, or null if it
        // was never set.
        return callback;
    }
    public abstract void setViewModel(@Nullable ReciverMatchingModel viewModel);
    @Nullable
    public ReciverMatchingModel getViewModel() {
        return viewModel;
    }
}
