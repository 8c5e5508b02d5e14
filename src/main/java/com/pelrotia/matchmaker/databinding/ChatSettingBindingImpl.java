/*
 * Binds a nine-view layout rooted at a RelativeLayout to the typed view fields of its superclass,
 * with no data variables and no observed fields. The static table maps each view id to a slot in
 * the array filled by mapBindings, and the private constructor casts each slot to the type the
 * superclass expects. The dirty-flag word is the only mutable state: construction and
 * invalidateAll set it, executeBindings clears it, and hasPendingBindings reports whether it is
 * set.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.xintian.R;

public class ChatSettingBindingImpl extends DialogSetCpddBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so a new binding already counts as pending before
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the root view, so these ids take slots 1 to 8. The slots must match the casts
        // in the private constructor and the count of 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_explain, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_cpdd_type_title, 4);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_chat_type, 5);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_chat_time, 6);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_chat_gift, 7);
        sViewsWithIds.put(R.id.tv_commit, 8);
    }

    public ChatSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns 9 slots filled according to
        // sViewsWithIds, and the private constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChatSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which agrees with onFieldChange having no
        // cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[2]
            );
        this.rlContent.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind, so executeBindings runs at least once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields, no change reported here ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into views, so clearing the flags under the lock is
            // the whole job; after it, hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
