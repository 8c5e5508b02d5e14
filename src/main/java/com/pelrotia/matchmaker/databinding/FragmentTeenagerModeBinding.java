/*
 * Declares the typed binding for the fragment_teenager_mode layout: the root frame, two linear
 * layouts and a title text view are exposed as public final fields, and there are no bindable
 * variables. The static inflate and bind overloads pass this layout's id to ViewDataBinding, using
 * DataBindingUtil's default component when none is given.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public abstract class FragmentTeenagerModeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView titleView;

    /**
     * The views arrive already found by the subclass; _localFieldCount is how many observed fields
     * that subclass tracks.
     */
    protected FragmentTeenagerModeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootFrame, LinearLayout contentLayout, LinearLayout bottomLayout, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.titleView = titleView;
    }

    @NonNull
    public static FragmentTeenagerModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTeenagerModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTeenagerModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_teenager_mode and returns the binding created
        // for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_teenager_mode, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentTeenagerModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the new hierarchy comes back unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_teenager_mode, null, false, bindingComponent);
    }

    public static FragmentTeenagerModeBinding bind(@NonNull View view) {
        // For a view tree already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTeenagerModeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Every bind overload ends here with this layout's id.
        return (FragmentTeenagerModeBinding)bind(bindingComponent, view, R.layout.fragment_teenager_mode);
    }
}
