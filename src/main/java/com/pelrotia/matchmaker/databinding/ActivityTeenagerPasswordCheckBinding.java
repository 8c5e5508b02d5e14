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

/**
 * Abstract base for activity_teenager_password_check. It declares no variables, only the view
 * references.
 */
public abstract class ActivityTeenagerPasswordCheckBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ToolBarView toolbar;
    @NonNull
    public final PasswordView viewPassword;

    // Inflates an instance of the binding data class. bindingComponent may be null.
    @Deprecated
    @NonNull
    public static ActivityTeenagerPasswordCheckBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast depends on the layout resource being generated for this binding type.
        return (ActivityTeenagerPasswordCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_teenager_password_check, container, attachToParent, bindingComponent);
    }
    // Binds to the specified root.
    @Deprecated
    public static ActivityTeenagerPasswordCheckBinding bindView(@NonNull View root, @Nullable Object bindingComponent) {
        // The root must be from activity_teenager_password_check, or the cast fails.
        return (ActivityTeenagerPasswordCheckBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.activity_teenager_password_check);
    }
    // Inflates an instance of the binding data class. bindingComponent may be null.
    @Deprecated
    @NonNull
    public static ActivityTeenagerPasswordCheckBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityTeenagerPasswordCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_teenager_password_check, null, false, bindingComponent);
    }
    // Inflates an instance of the binding data class with the default bindingComponent.
    @NonNull
    public static ActivityTeenagerPasswordCheckBinding inflateView(@NonNull LayoutInflater inflater) {
        // Falls back to DataBindingUtil's default component.
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    // Binds to the specified root with the default bindingComponent.
    public static ActivityTeenagerPasswordCheckBinding bindView(@NonNull View root) {
        return bindView(root, DataBindingUtil.getDefaultComponent());
    }

    // Inflates an instance of the binding data class with the default bindingComponent.
    @NonNull
    public static ActivityTeenagerPasswordCheckBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        return inflateView(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The subclass passes 0 for localFieldCount because nothing is observed. The views are final
     * and set once here.
     */
    protected ActivityTeenagerPasswordCheckBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ToolBarView toolbar
        , PasswordView viewPassword) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.viewPassword = viewPassword;
    }
}
