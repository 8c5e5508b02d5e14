/*
 * Abstract binding holder for the activity_teenager_close layout. It exposes two text views, a
 * toolbar and a password input as non-null final fields and binds no variables. Callers create it
 * through inflate, which inflates the layout and builds the binding in one step, or through bind
 * on a view that already exists. Both routes pick the concrete class from the layout id. Overloads
 * that omit a component substitute DataBindingUtil's default component, then delegate to the
 * versions that take one.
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
import com.pelrotia.matchmaker.hongniang.view.PasswordView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

public abstract class ActivityTeenagerCloseBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final ToolBarView toolBar;

    @NonNull
    public final PasswordView passwordView;

    /**
     * The fields are assigned once here and are final, so the views stay tied to this root for the
     * binding's lifetime.
     */
    protected ActivityTeenagerCloseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvClose, TextView tvConfirm, ToolBarView toolBar, PasswordView passwordView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvClose = tvClose;
        this.tvConfirm = tvConfirm;
        this.toolBar = toolBar;
        this.passwordView = passwordView;
    }

    @NonNull
    public static ActivityTeenagerCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so any app-wide binding adapters supplied by that
        // component apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTeenagerCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTeenagerCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTeenagerCloseBinding>inflateInternal(inflater, R.layout.activity_teenager_close, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityTeenagerCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the layout params declared on the layout's root are not
        // applied until the caller adds the view somewhere.
        return ViewDataBinding.<ActivityTeenagerCloseBinding>inflateInternal(inflater, R.layout.activity_teenager_close, null, false, component);
    }

    public static ActivityTeenagerCloseBinding bind(@NonNull View view) {
        // Use this for a hierarchy that something else already inflated; it is looked up by the
        // same layout id as inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTeenagerCloseBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTeenagerCloseBinding)bind(component, view, R.layout.activity_teenager_close);
    }
}
