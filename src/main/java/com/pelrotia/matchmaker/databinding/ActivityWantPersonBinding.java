/*
 * Exposes the want-person layout's flexbox container, wrapping layout, toolbar and four text views
 * as typed final fields, with bind and inflate shortcuts for that layout. It declares no bindable
 * variables, so nothing in it updates views. Callers set text and children on the fields directly.
 * Each overload without a component argument delegates to its component form with
 * DataBindingUtil's default. Those forms pass this layout's id to the library and cast the result.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityWantPersonBinding extends ViewDataBinding {

    @NonNull
    public final FlexboxLayout flexboxLayout;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ToolBarView toolbar;

    /**
     * tv1 is the one BoldTextView here. The other three text fields are plain TextView, so the
     * subclass must cast each slot to its matching type.
     */
    @NonNull
    public final BoldTextView tv1;

    @NonNull
    public final TextView tv1One;

    @NonNull
    public final TextView tv1Three;

    @NonNull
    public final TextView tv1Two;

    /**
     * Arguments arrive in declaration order from the concrete subclass. tv1One, tv1Three and
     * tv1Two share the TextView type, so a reordered call would still compile but bind the wrong
     * views.
     */
    protected ActivityWantPersonBinding(Object bindingComponent, View root, int localFieldCount, FlexboxLayout flexboxLayout, LinearLayout layout, ToolBarView toolbar, BoldTextView tv1, TextView tv1One, TextView tv1Three, TextView tv1Two) {
        super(bindingComponent, root, localFieldCount);
        this.flexboxLayout = flexboxLayout;
        this.layout = layout;
        this.toolbar = toolbar;
        this.tv1 = tv1;
        this.tv1One = tv1One;
        this.tv1Three = tv1Three;
        this.tv1Two = tv1Two;
    }

    public static ActivityWantPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWantPersonBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns this type only when the view was inflated from this layout.
        return (ActivityWantPersonBinding) ViewDataBinding.bind(component, view, R.layout.activity_want_person);
    }

    @NonNull
    public static ActivityWantPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWantPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWantPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityWantPersonBinding) inflateInternal(inflater, R.layout.activity_want_person, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityWantPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must place the returned root
        // view.
        return (ActivityWantPersonBinding) inflateInternal(inflater, R.layout.activity_want_person, (ViewGroup) null, false, component);
    }
}
