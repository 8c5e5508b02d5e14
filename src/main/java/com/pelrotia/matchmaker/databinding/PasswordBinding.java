/*
 * Binds a layout of a toolbar, two text views, a password view and two more text views, with no
 * variables and no observed data. The constructor maps the root and six id-listed views into a
 * seven-slot array, hands the six non-root views to the parent class and keeps the root here. The
 * dirty-flag methods only track whether a rebind is pending. invalidateAll sets one bit and
 * executeBindings clears it without writing any view.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.xintian.R;

public class PasswordBinding extends ActivityTeenagerModeCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers are slots in the array mapBindings fills, and the private constructor reads
        // views back by the same numbers, so changing one here means changing its cast there too.
        sViewsWithIds.put(R.id.toolbar_blank, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_info_title, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_info, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.view_password, 4);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.password_next, 5);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.forgot_password, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // runtime flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 for the root LinearLayout plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PasswordBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 0 is the count of observed local fields, because nothing is observed. The casts pick
        // views by slot, not in table order: slot 6 (forgot_password) comes first and slot 1
        // (toolbar_blank) third.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (com.pelrotia.matchmaker.hongniang.view.PasswordView) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding as a tag on the root view, after the root's own tag has
        // been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this layout uses. Setting it keeps hasPendingBindings true
            // until executeBindings runs.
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
        // No field is registered, so a change never asks for a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag under the same lock as invalidateAll is the whole bind pass; no
            // view is written.
            mDirtyFlags = 0;
        }
    }
}
