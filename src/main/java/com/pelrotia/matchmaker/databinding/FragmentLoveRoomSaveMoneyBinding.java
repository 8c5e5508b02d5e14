/*
 * Gives typed access to the save-money fragment layout's confirm image, linear container and four
 * title text views, plus the standard bind and inflate entry points. It has no bindable variables,
 * so it holds no state beyond the views and performs no bindings of its own. Overloads without a
 * component argument fill in DataBindingUtil's default component and forward to the component
 * forms. Those forms hand this layout's id to the library and cast the resulting binding.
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

public abstract class FragmentLoveRoomSaveMoneyBinding extends ViewDataBinding {

    /**
     * An ImageView rather than a Button, so the caller must attach any click handling with
     * setOnClickListener.
     */
    @NonNull
    public final ImageView btnConfirm;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView tvSubTitle;

    /**
     * tvTitle and tvTitleTwo are BoldTextView, while tvSubTitle and tvTitleThree are plain
     * TextView. The subclass must pass each slot with the matching type.
     */
    @NonNull
    public final BoldTextView tvTitle;

    @NonNull
    public final BoldTextView tvTitleTwo;

    @NonNull
    public final TextView tvTitleThree;

    protected FragmentLoveRoomSaveMoneyBinding(Object bindingComponent, View root, int localFieldCount, ImageView btnConfirm, LinearLayout linearLayout, TextView tvSubTitle, BoldTextView tvTitle, BoldTextView tvTitleTwo, TextView tvTitleThree) {
        super(bindingComponent, root, localFieldCount);
        this.btnConfirm = btnConfirm;
        this.linearLayout = linearLayout;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvTitleTwo = tvTitleTwo;
        this.tvTitleThree = tvTitleThree;
    }

    public static FragmentLoveRoomSaveMoneyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoveRoomSaveMoneyBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentLoveRoomSaveMoneyBinding) ViewDataBinding.bind(component, view, R.layout.fragment_love_room_save_money);
    }

    @NonNull
    public static FragmentLoveRoomSaveMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoveRoomSaveMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout becomes a child of root. When false, root
        // only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoveRoomSaveMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentLoveRoomSaveMoneyBinding) inflateInternal(inflater, R.layout.fragment_love_room_save_money, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLoveRoomSaveMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached from any parent. The caller is responsible for adding the returned
        // root view to the fragment's hierarchy.
        return (FragmentLoveRoomSaveMoneyBinding) inflateInternal(inflater, R.layout.fragment_love_room_save_money, (ViewGroup) null, false, component);
    }
}
