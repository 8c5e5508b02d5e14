/*
 * Holds five view references for R.layout.fragment_love_room_no_money and creates the binding
 * either by inflating that layout or by wrapping one already inflated. It declares no bindable
 * variables, so callers work with the public view fields directly. Every factory resolves to the
 * same layout id, with DataBindingUtil's default component unless one is given.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class FragmentLoveRoomNoMoneyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final BoldTextView tvBoldA;

    @NonNull
    public final BoldTextView tvBoldB;

    @NonNull
    public final TextView tvFooter;

    /**
     * Only stores the views passed in. _localFieldCount goes straight to ViewDataBinding.
     */
    protected FragmentLoveRoomNoMoneyBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivIcon, TextView tvHint, BoldTextView tvBoldA,
        BoldTextView tvBoldB, TextView tvFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvHint = tvHint;
        this.tvBoldA = tvBoldA;
        this.tvBoldB = tvBoldB;
        this.tvFooter = tvFooter;
    }

    /**
     * Chains to the component overload, and the inflated root is not attached to a parent.
     */
    @NonNull
    public static FragmentLoveRoomNoMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoveRoomNoMoneyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the parent only supplies layout params, and the
        // caller adds the root itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLoveRoomNoMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Both component overloads pass the same layout id to inflateInternal.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_love_room_no_money, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentLoveRoomNoMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_love_room_no_money, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout rather than inflating a new one.
     */
    public static FragmentLoveRoomNoMoneyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoveRoomNoMoneyBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoveRoomNoMoneyBinding)bind(component, view, R.layout.fragment_love_room_no_money);
    }
}
