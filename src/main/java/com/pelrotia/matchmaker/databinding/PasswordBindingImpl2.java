/*
 * Binds a five-view layout whose root is a LinearLayout. The superclass receives only the four
 * child views, and this class keeps the root in its own field. The id table, the mapBindings call
 * and the casts in the private constructor must agree on slot positions. mDirtyFlags is set on
 * construction and by invalidateAll and cleared by executeBindings, and it is the only state
 * hasPendingBindings reads.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.xintian.R;

public class PasswordBindingImpl2 extends ActivityTeenagerCloseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The initial -1 sets every bit, so the binding is pending from the moment it is created.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ids take slots 1 to 4; the constructor reads slot 4 and slot 3 first, then 1 and 2, in
        // the order of the superclass parameters.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_blank, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.view_password, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.password_next, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.forgot_password, 4);
    }

    public PasswordBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PasswordBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[1]
            , (com.pelrotia.matchmaker.hongniang.view.PasswordView) bindings[2]
            );
        // Cast to LinearLayout, so the layout's root must be that type or construction throws
        // ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so the first executeBindings call follows
        // construction.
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
        // Accepts every variable id and keeps nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No fields are observed, so this always returns false.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
}
