/*
 * Wraps the change-wx dialog layout. It exposes a FrameLayout holder, two image views, a linear
 * container, two text views and a BoldTextView confirm view as typed final fields. It binds no
 * variables, so calling code fills and wires these views itself after calling one of the static
 * bind or inflate methods. Overloads without a component argument substitute DataBindingUtil's
 * default component and chain to the component forms, which pass this layout's id to the library.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class LayoutDialogChangeWxBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flWxLayout;

    @NonNull
    public final ImageView ivWx;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView tv1One;

    @NonNull
    public final TextView tv1Two;

    /**
     * A BoldTextView rather than a button, so any confirm action depends on a click listener set
     * from outside this class.
     */
    @NonNull
    public final BoldTextView tvConfirm;

    /**
     * Views arrive positionally. ivWx and iv1 share a type, as do tv1One and tv1Two, so the
     * subclass's argument order alone decides which view each field holds.
     */
    protected LayoutDialogChangeWxBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout flWxLayout, ImageView ivWx, ImageView iv1, LinearLayout layout, TextView tv1One, TextView tv1Two, BoldTextView tvConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.flWxLayout = flWxLayout;
        this.ivWx = ivWx;
        this.iv1 = iv1;
        this.layout = layout;
        this.tv1One = tv1One;
        this.tv1Two = tv1Two;
        this.tvConfirm = tvConfirm;
    }

    public static LayoutDialogChangeWxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutDialogChangeWxBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutDialogChangeWxBinding) ViewDataBinding.bind(component, view, R.layout.layout_dialog_change_wx);
    }

    @NonNull
    public static LayoutDialogChangeWxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDialogChangeWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutDialogChangeWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutDialogChangeWxBinding) inflateInternal(inflater, R.layout.layout_dialog_change_wx, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutDialogChangeWxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the returned root view wherever it
        // is shown.
        return (LayoutDialogChangeWxBinding) inflateInternal(inflater, R.layout.layout_dialog_change_wx, (ViewGroup) null, false, component);
    }
}
