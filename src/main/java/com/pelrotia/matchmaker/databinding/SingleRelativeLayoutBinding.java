/*
 * Binds a layout whose only mapped view is its RelativeLayout root. There is no id table, and
 * mapBindings returns a one-slot array. A dirty flag set by invalidateAll and cleared by
 * executeBindings is the only state.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * 数据绑定实现类
 * 根布局为 RelativeLayout
 */
public class SingleRelativeLayoutBinding extends ActivityGiftWallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child ids are mapped; mapBindings then fills slot 0 with the root alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public SingleRelativeLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private SingleRelativeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, cast to RelativeLayout. A root of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[0])
                ;
        // rootLayout is inherited. Its tag is cleared before this binding is registered on the
        // root and the first rebind is requested.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate any pending expressions or vies synced to the root.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for every id and keeps nothing.
        return true;
    }
}
