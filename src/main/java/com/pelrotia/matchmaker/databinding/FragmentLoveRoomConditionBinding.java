/*
 * Declares the typed binding for the fragment_love_room_condition layout, giving direct,
 * null-checked access to an icon, a container layout, a bold title and a text view through public
 * final fields. It holds no bindable variables, so all it does is find views. The static inflate
 * and bind overloads pass this layout's id to ViewDataBinding, using DataBindingUtil's default
 * component when none is given.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class FragmentLoveRoomConditionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final BoldTextView conditionTitle;
    @NonNull
    public final TextView conditionText;

    /**
     * The views arrive already found by the subclass; _localFieldCount is how many observed fields
     * that subclass tracks.
     */
    protected FragmentLoveRoomConditionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, LinearLayout containerLayout, BoldTextView conditionTitle, TextView conditionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.conditionTitle = conditionTitle;
        this.conditionText = conditionText;
    }

    @NonNull
    public static FragmentLoveRoomConditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoveRoomConditionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoveRoomConditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_love_room_condition and returns the binding
        // created for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_love_room_condition, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentLoveRoomConditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the new hierarchy comes back unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_love_room_condition, null, false, bindingComponent);
    }

    public static FragmentLoveRoomConditionBinding bind(@NonNull View view) {
        // For a fragment view that was already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoveRoomConditionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Every bind overload ends here with this layout's id.
        return (FragmentLoveRoomConditionBinding)bind(bindingComponent, view, R.layout.fragment_love_room_condition);
    }
}
