/*
 * Concrete binding for the repeat-count item layout; it only resolves views and binds no data. The
 * number and label TextViews map to slots 1 and 2, and the LinearLayout root takes slot 0.
 * mapBindings fills the array, and the constructor passes the views to the superclass. The
 * dirty-flag methods only record whether the initial pass has run.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelrotia.matchmaker.R;

public class RepeatNumBinding extends ViewGiftSelectRepeatItemBinding {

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
        sViewsWithIds.put(R.id.tv_repeat_num, 1);
        sViewsWithIds.put(R.id.tv_repeat_label, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    public RepeatNumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 3 is the root plus the two mapped TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }
    private RepeatNumBinding(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        // The superclass takes the label (slot 2) before the number (slot 1), so the argument
        // order is the reverse of slot order.
        super(bindingComponent, root, VARIABLES_COUNT, (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests the first pass, which only clears the flags again.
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
        // No variables are declared, so nothing is stored and true is returned for any id.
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
