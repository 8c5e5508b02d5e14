/*
 * Gives typed access to four text views of the fragment_love_room_piggybank_update_level layout,
 * one of them a BoldTextView. The static factories inflate that layout or bind an existing view
 * through ViewDataBinding, then cast the result to this type. No bindable variables are declared,
 * so text is set on the views directly.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class FragmentLoveRoomPiggybankUpdateLevelBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountText;

    @NonNull
    public final BoldTextView boldText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The parameter order is amountText, subtitleText, boldText, titleText, which differs from the
     * field order. A subclass that swaps two TextView arguments would compile and wire the wrong
     * views.
     */
    protected FragmentLoveRoomPiggybankUpdateLevelBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView amountText, TextView subtitleText, BoldTextView boldText,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.boldText = boldText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentLoveRoomPiggybankUpdateLevelBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewFromComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoveRoomPiggybankUpdateLevelBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoveRoomPiggybankUpdateLevelBinding inflateViewWithComponent( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the layout is bound to another binding class.
        return (FragmentLoveRoomPiggybankUpdateLevelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_love_room_piggybank_update_level, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLoveRoomPiggybankUpdateLevelBinding inflateViewFromComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentLoveRoomPiggybankUpdateLevelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_love_room_piggybank_update_level, null, false, component);
    }

    /**
     * The view must come from this same layout; nothing is inflated.
     */
    public static FragmentLoveRoomPiggybankUpdateLevelBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoveRoomPiggybankUpdateLevelBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (FragmentLoveRoomPiggybankUpdateLevelBinding)bind(component, view, R.layout.fragment_love_room_piggybank_update_level);
    }
}
