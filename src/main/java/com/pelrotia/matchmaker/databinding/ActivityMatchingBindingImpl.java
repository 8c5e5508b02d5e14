package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;

/**
 * Binding for the static activity_matching layout: avatar, tips, waiting time and cancel.
 */
public class ActivityMatchingBindingImpl extends androidx.databinding.ViewDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_matching_avatar, 1);
        sViewsWithIds.put(R.id.tv_matching_tip, 2);
        sViewsWithIds.put(R.id.tv_matching_content, 3);
        sViewsWithIds.put(R.id.tv_matching_time_tip, 4);
        sViewsWithIds.put(R.id.tv_matching_cancel, 5);
    }

    @NonNull
    public final android.widget.ImageView ivMatchingAvatar;
    @NonNull
    public final android.widget.TextView tvMatchingTip;
    @NonNull
    public final android.widget.TextView tvMatchingContent;
    @NonNull
    public final android.widget.TextView tvMatchingTimeTip;
    @NonNull
    public final android.widget.TextView tvMatchingCancel;

    @NonNull
    private final android.view.View mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityMatchingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMatchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivMatchingAvatar = (android.widget.ImageView) bindings[1];
        this.tvMatchingTip = (android.widget.TextView) bindings[2];
        this.tvMatchingContent = (android.widget.TextView) bindings[3];
        this.tvMatchingTimeTip = (android.widget.TextView) bindings[4];
        this.tvMatchingCancel = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist in this layout, so binding only resets the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
