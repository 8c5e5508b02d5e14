/*
 * Abstract binding holder for the view_gift_panel_tab_item layout. It exposes an icon, an
 * indicator view and a bold name text as non-null final fields. It declares no variables, so the
 * caller sets the icon, the name and the indicator state directly on these views. Instances come
 * from the inflate overloads, which inflate the layout and build the binding together, or from
 * bind for an existing view. Every overload without a component uses DataBindingUtil's default
 * one.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;

public abstract class ViewGiftPanelTabItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;

    /**
     * Typed only as View, so the layout may use any view class here and code should rely only on
     * plain View methods.
     */
    @NonNull
    public final View viewIndicator;

    @NonNull
    public final BoldTextView tvName;

    /**
     * The concrete subclass passes the views in exactly this order after locating them.
     */
    protected ViewGiftPanelTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, View viewIndicator, BoldTextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.viewIndicator = viewIndicator;
        this.tvName = tvName;
    }

    @NonNull
    public static ViewGiftPanelTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false applies the parent's layout params without
        // adding the view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGiftPanelTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewGiftPanelTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflation paths end here with this layout id, so renaming the layout file means
        // changing this id.
        return ViewDataBinding.<ViewGiftPanelTabItemBinding>inflateInternal(inflater, R.layout.view_gift_panel_tab_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ViewGiftPanelTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewGiftPanelTabItemBinding>inflateInternal(inflater, R.layout.view_gift_panel_tab_item, null, false, component);
    }

    public static ViewGiftPanelTabItemBinding bind(@NonNull View view) {
        // Fills in the default component so callers only need the view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewGiftPanelTabItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewGiftPanelTabItemBinding)bind(component, view, R.layout.view_gift_panel_tab_item);
    }
}
