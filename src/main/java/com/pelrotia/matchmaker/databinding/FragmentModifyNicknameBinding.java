/*
 * Abstract binding holder for the fragment_modify_nickname layout. It exposes a nickname edit
 * field, a clear icon, the root linear layout, and bold save and cancel buttons. No bindable
 * variables are declared, so the owner attaches behaviour such as clearing the field or saving
 * through these fields. The inflate overloads create the hierarchy from the layout id, and the
 * bind overloads attach to an existing one. Both delegate to the versions that take a component,
 * taking it from DataBindingUtil when none is given.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class FragmentModifyNicknameBinding extends ViewDataBinding {

    @NonNull
    public final EditText etNickname;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final BoldTextView tvSave;

    @NonNull
    public final BoldTextView tvCancel;

    /**
     * tvSave and tvCancel share a type and are easy to swap. The concrete class relies on this
     * exact order.
     */
    protected FragmentModifyNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etNickname, ImageView ivClear, LinearLayout llRoot, BoldTextView tvSave, BoldTextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etNickname = etNickname;
        this.ivClear = ivClear;
        this.llRoot = llRoot;
        this.tvSave = tvSave;
        this.tvCancel = tvCancel;
    }

    @NonNull
    public static FragmentModifyNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the result is detached, so the caller must add it to a container or
        // return it as a root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentModifyNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentModifyNicknameBinding>inflateInternal(inflater, R.layout.fragment_modify_nickname, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentModifyNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentModifyNicknameBinding>inflateInternal(inflater, R.layout.fragment_modify_nickname, null, false, component);
    }

    public static FragmentModifyNicknameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentModifyNicknameBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id must match the view's inflated layout, or the binding library cannot map
        // its views into this class.
        return (FragmentModifyNicknameBinding)bind(component, view, R.layout.fragment_modify_nickname);
    }

}
