/*
 * Declares the typed binding for the activity_video_call_match layout, exposing a title text view,
 * an avatar image view and an SVGA image view as public final fields and holding one bindable
 * VideoCallMatchViewModel. A subclass supplies setModel, and getModel returns the value stored
 * last. The static inflate and bind overloads pass this layout's id to ViewDataBinding, falling
 * back to DataBindingUtil's default component when none is given.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.matching.VideoCallMatchViewModel;

public abstract class ActivityVideoCallMatchBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView avatarImage;
    @Bindable
    protected VideoCallMatchViewModel mModel;
    @NonNull
    public final MomoSVGAImageView svgImage;

    /**
     * The views arrive already located; _localFieldCount is how many observed fields the subclass
     * tracks.
     */
    protected ActivityVideoCallMatchBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ImageView avatarImage, MomoSVGAImageView svgImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.avatarImage = avatarImage;
        this.svgImage = svgImage;
    }

    /**
     * The implementation stores the model and schedules a rebind.
     */
    public abstract void setModel(@Nullable VideoCallMatchViewModel model);

    @Nullable
    public VideoCallMatchViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityVideoCallMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoCallMatchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoCallMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_video_call_match and returns the binding
        // created for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_call_match, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ActivityVideoCallMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the new hierarchy is returned unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_call_match, null, false, bindingComponent);
    }

    public static ActivityVideoCallMatchBinding bind(@NonNull View view) {
        // For a view tree already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoCallMatchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Both bind overloads end here with this layout's id.
        return (ActivityVideoCallMatchBinding)bind(bindingComponent, view, R.layout.activity_video_call_match);
    }
}
