/*
 * Defines the binding base for the activity_teenager_mode layout. It exposes two TextViews and a
 * ToolBarView as final, non-null references that are fixed at construction. No bindable variables
 * are declared, so once an instance is inflated or bound, callers reach the views only through
 * these fields. The inflate and bind overloads form a delegation chain: the shorter forms supply
 * the default component and end in the deprecated ones, which name the layout id.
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
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityTeenagerModeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final ToolBarView toolBar;

    /**
     * A subclass resolves the three views and passes them here in this order. _localFieldCount
     * tells the base class how many observable slots to reserve.
     */
    protected ActivityTeenagerModeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvFirst, TextView tvSecond,
                                          ToolBarView toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.toolBar = toolBar;
    }
    @NonNull
    public static ActivityTeenagerModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeenagerModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTeenagerModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityTeenagerModeBinding>inflateInternal(inflater, R.layout.activity_teenager_mode, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivityTeenagerModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityTeenagerModeBinding>inflateInternal(inflater, R.layout.activity_teenager_mode, root, attachToRoot, bindingComponent);
    }
    public static ActivityTeenagerModeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTeenagerModeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityTeenagerModeBinding)bind(bindingComponent, view, R.layout.activity_teenager_mode);
    }
}
