/*
 * Concrete binding for a layout containing a single ToolBarView under a LinearLayout root; it
 * binds no data. The toolbar maps to slot 1 and the root to slot 0. mapBindings fills a two-entry
 * array, and the toolbar goes to the superclass constructor. The dirty-flag methods only record
 * whether the initial pass has run.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.xintian.R;

public class ToolbarBlankBinding extends ActivityTeenagerForgotPasswordBinding {

    /**
     * The number of observable local fields passed to the superclass.
     */
    private static final int VARIABLES_COUNT = 0;

    /**
     * This layout has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    /**
     * Maps view ids to their index in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // This toolbar is the only view found by id. The root is resolved as slot 0.
        sViewsWithIds.put(R.id.toolbar_blank, 1);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    public ToolbarBlankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 2 is the root plus the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }
    private ToolbarBlankBinding(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        // The superclass receives only the toolbar; the root is kept here as rootLayout.
        super(bindingComponent, root, VARIABLES_COUNT, (ToolBarView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 keeps hasPendingBindings true until executeBindings clears it.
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
        // No variables exist, so true is returned for any id without storing anything.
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
