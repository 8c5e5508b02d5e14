/*
 * Defines the binding base for the fragment_randomtask_notice layout. It holds final references to
 * an icon, a content LinearLayout, a BoldTextView title and three TextViews. A concrete subclass
 * resolves the views and hands them to the constructor. Callers create an instance through the
 * inflate overloads or wrap an existing view with bind. Each shorter overload fills in the default
 * component and ends in a deprecated form that names the layout id.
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

public abstract class FragmentRandomtaskNoticeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final BoldTextView tvTitle;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;

    /**
     * Parameters are assigned in order. tvFirst, tvSecond and tvThird share a type, so a subclass
     * must keep their order to bind the intended views.
     */
    protected FragmentRandomtaskNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon,
                                              LinearLayout llContent, BoldTextView tvTitle, TextView tvFirst, TextView tvSecond, TextView tvThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.llContent = llContent;
        this.tvTitle = tvTitle;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
    }
    @NonNull
    public static FragmentRandomtaskNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // The tree is attached to root only when root is non-null and attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRandomtaskNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add the returned root view to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRandomtaskNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentRandomtaskNoticeBinding>inflateInternal(inflater, R.layout.fragment_randomtask_notice, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentRandomtaskNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentRandomtaskNoticeBinding>inflateInternal(inflater, R.layout.fragment_randomtask_notice, root, attachToRoot, bindingComponent);
    }
    public static FragmentRandomtaskNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRandomtaskNoticeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from fragment_randomtask_notice instead of inflating a new
        // tree.
        return (FragmentRandomtaskNoticeBinding)bind(bindingComponent, view, R.layout.fragment_randomtask_notice);
    }
}
