/*
 * Defines the binding base for the fragment_call_feedback_two layout. It holds final references to
 * an icon, two LinearLayouts, a RelativeLayout container and a content TextView. A concrete
 * subclass resolves those views and passes them to the constructor. Callers create an instance
 * with the inflate overloads or wrap an existing view with bind. The shorter overloads supply
 * DataBindingUtil's default component and delegate to the deprecated forms, which pass the layout
 * id to the runtime.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public abstract class FragmentCallFeedbackTwoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llFirst;
    @NonNull
    public final LinearLayout llSecond;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final TextView tvContent;

    /**
     * Views are assigned in parameter order. Because llFirst and llSecond share a type, swapping
     * them in a subclass call would still compile but bind the wrong views.
     */
    protected FragmentCallFeedbackTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon,
                                             LinearLayout llFirst, LinearLayout llSecond, RelativeLayout rlContainer, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.rlContainer = rlContainer;
        this.tvContent = tvContent;
    }
    @NonNull
    public static FragmentCallFeedbackTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        // The parent follows LayoutInflater rules: the tree is added to root only when root is
        // non-null and attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallFeedbackTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes are not applied until the caller
        // adds the view to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCallFeedbackTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentCallFeedbackTwoBinding>inflateInternal(inflater, R.layout.fragment_call_feedback_two, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentCallFeedbackTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentCallFeedbackTwoBinding>inflateInternal(inflater, R.layout.fragment_call_feedback_two, root, attachToRoot, bindingComponent);
    }
    public static FragmentCallFeedbackTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCallFeedbackTwoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from fragment_call_feedback_two instead of inflating a new
        // tree.
        return (FragmentCallFeedbackTwoBinding)bind(bindingComponent, view, R.layout.fragment_call_feedback_two);
    }
}
