/*
 * Binds a layout of two text views, tv_warn_info and tv_countdown, under a LinearLayout root, with
 * no variables and no observed data. The constructor maps three slots, gives the two text views to
 * the parent class and keeps the root here. invalidateAll sets one dirty bit and executeBindings
 * clears it without writing any view.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public class WarnCountdownBinding extends FragmentReportWarnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2; the constructor passes slot 2 (tv_countdown) before slot 1.
        sViewsWithIds.put(R.id.tv_warn_info, 1);
        sViewsWithIds.put(R.id.tv_countdown, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // runtime flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WarnCountdownBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WarnCountdownBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The casts must match the slots listed
        // above.
        super(bindingComponent, root, 0
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // The root is not passed to the parent and is held only in this class's field.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; it stays set until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as handled.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so this never asks for a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bind pass only clears the flag under the lock.
            mDirtyFlags = 0;
        }
    }
}
