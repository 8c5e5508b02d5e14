/*
 * Fills FragmentTeenagerModeBinding with a FrameLayout root and three views found by id: two
 * LinearLayouts and a TextView. It binds no variables and observes nothing, so invalidating it and
 * running executeBindings only sets and clears one dirty flag.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.xintian.R;

public class OpenYoungDialogBindingImpl extends com.pelrotia.matchmaker.databinding.FragmentTeenagerModeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the bindings array is the root, so the ids take slots 1 to 3 and mapBindings
        // is called with size 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_dialog_root, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_open_young, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_close, 3);
    }

    private long mDirtyFlags = -1L;

    public OpenYoungDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OpenYoungDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the arguments are in slot order: the root first, then slots 1, 2 and 3. The 0
        // reserves no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // rootFrame is inherited from the superclass. Its mapping tag is cleared before setRootTag
        // records this binding on root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. Since no view depends on data, that pass changes nothing on
        // screen.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
