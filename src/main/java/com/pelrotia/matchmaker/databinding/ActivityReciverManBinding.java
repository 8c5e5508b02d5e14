/*
 * Declares the typed binding for the activity_reciver_man layout: four views as public final
 * fields plus two bindable variables, a PermissionCallback listener and a ReciverManModel.
 * ActivityReciverManBindingImpl supplies the setters, which store the value and schedule a rebind,
 * while the getters here return the stored fields. The static inflate and bind overloads pass this
 * layout's id to ViewDataBinding, using DataBindingUtil's default component when none is given.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvetra.momo.android.view.CircleImageView;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManActivity;
import com.pelrotia.matchmaker.hongniang.activity.reciverman.ReciverManModel;

public abstract class ActivityReciverManBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final RelativeLayout widgetEntryLayout;
    /**
     * Receives the accept and reject clicks; while it is null the clicks are ignored.
     */
    @Bindable
    protected ReciverManActivity.PermissionCallback mListener;
    @NonNull
    public final FrameLayout rootFrame;
    /**
     * Supplies the two LiveData strings the layout shows.
     */
    @Bindable
    protected ReciverManModel mModel;
    @NonNull
    public final MomoSVGAImageView svgImage;

    /**
     * The views arrive already found by the subclass; _localFieldCount is how many observed fields
     * it tracks, 2 in ActivityReciverManBindingImpl.
     */
    protected ActivityReciverManBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatarImage, RelativeLayout widgetEntryLayout, FrameLayout rootFrame, MomoSVGAImageView svgImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.widgetEntryLayout = widgetEntryLayout;
        this.rootFrame = rootFrame;
        this.svgImage = svgImage;
    }

    /**
     * The implementation stores the listener and requests a rebind, so getListener returns the new
     * value at once, before bindings run.
     */
    public abstract void setListener(@Nullable ReciverManActivity.PermissionCallback listener);

    @Nullable
    public ReciverManActivity.PermissionCallback getListener() {
        return mListener;
    }

    /**
     * The implementation stores the model and marks both text bindings dirty.
     */
    public abstract void setModel(@Nullable ReciverManModel model);

    @Nullable
    public ReciverManModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityReciverManBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReciverManBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityReciverManBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_reciver_man and returns the binding created
        // for it, typed by the generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_reciver_man, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ActivityReciverManBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the new view hierarchy is returned
        // unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_reciver_man, null, false, bindingComponent);
    }

    public static ActivityReciverManBinding bind(@NonNull View view) {
        // For a view tree that is already inflated from this layout, as when an activity set its
        // content view itself.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityReciverManBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Every bind and inflate overload ends at one of these deprecated forms.
        return (ActivityReciverManBinding)bind(bindingComponent, view, R.layout.activity_reciver_man);
    }
}
