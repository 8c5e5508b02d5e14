/*
 * Defines the typed binding base for the activity_mvvm layout. It holds three bindable variables,
 * two ActionHolder items and a FriendRoomViewModel, which a concrete subclass stores through its
 * setters. Callers get an instance in one of two ways: they inflate the layout through the static
 * inflate overloads, or they attach to a view that is already inflated with bind. The shorter
 * overloads fill in DataBindingUtil's default component and delegate to the deprecated forms,
 * which pass R.layout.activity_mvvm to the data binding runtime.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bind.callbacks.ActionHolder;
import com.pelrotia.matchmaker.hongniang.friendroom.FriendRoomViewModel;

public abstract class ActivityMvvmBinding extends ViewDataBinding {
    /**
     * Only the subclass setters write these fields. The getters below return the last value set,
     * or null before any setter runs.
     */
    @Bindable
    protected ActionHolder mFirstItem;
    @Bindable
    protected ActionHolder mSecondItem;
    @Bindable
    protected FriendRoomViewModel mViewModel;

    protected ActivityMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract so the concrete subclass can store the value, mark it dirty and schedule a rebind.
     * setSecondItem and setViewModel follow the same contract.
     */
    public abstract void setFirstItem(@Nullable ActionHolder firstItem);
    @Nullable
    public ActionHolder getFirstItem() {
        return mFirstItem;
    }
    public abstract void setSecondItem(@Nullable ActionHolder secondItem);
    @Nullable
    public ActionHolder getSecondItem() {
        return mSecondItem;
    }
    public abstract void setViewModel(@Nullable FriendRoomViewModel viewModel);
    @Nullable
    public FriendRoomViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMvvmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityMvvmBinding>inflateInternal(inflater, R.layout.activity_mvvm, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivityMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ActivityMvvmBinding>inflateInternal(inflater, R.layout.activity_mvvm, root, attachToRoot, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_mvvm instead of inflating a new tree.
     */
    public static ActivityMvvmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMvvmBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityMvvmBinding)bind(bindingComponent, view, R.layout.activity_mvvm);
    }
}
