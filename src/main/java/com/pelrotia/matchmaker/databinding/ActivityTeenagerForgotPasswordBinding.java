package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;

/**
 * Binding of layout activity_teenager_forgot_password.
 */
public abstract class ActivityTeenagerForgotPasswordBinding extends ViewDataBinding {
    @NonNull
    public final ToolBarView toolBar;

    protected ActivityTeenagerForgotPasswordBinding(Object bindingComponent, View root, int localFieldCount, ToolBarView toolBar) {
        super(bindingComponent, root, localFieldCount);
        this.toolBar = toolBar;
    }

    @NonNull
    public static ActivityTeenagerForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_teenager_forgot_password, null, false);
    }
}
