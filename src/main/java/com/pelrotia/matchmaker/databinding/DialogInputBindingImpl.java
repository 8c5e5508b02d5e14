/*
 * Binds a five-view dialog layout rooted at a LinearLayout to the superclass's typed fields, with
 * nothing to bind from data. mapBindings fills a five-slot array using the id table below, and the
 * private constructor casts each slot into place. A single dirty-flag word records whether a
 * rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.xintian.R;

public class DialogInputBindingImpl extends FragmentModifyNicknameBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the root; these four ids fill slots 1 to 4, and the constructor's casts rely
        // on exactly these positions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_dialog_close, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_dialog_title, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.et_text, 3);
        sViewsWithIds.put(R.id.tv_commit, 4);
    }

    public DialogInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 must equal one root slot plus the four ids in sViewsWithIds, or the casts in the
        // private constructor would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[4]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[2]
            );
        // Removes the tag on the root layout before setRootTag ties this binding to root.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit in use; any nonzero value makes hasPendingBindings
                // return true.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, although no variable exists to hold the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag reset happens here, because no views receive bound values.
            this.dirtyFlags = 0;
        }
    }
}
