/*
 * Concrete binding for ActivityTeenagerPasswordCheckBinding with no binding expressions.
 * mapBindings collects four slots: the root LinearLayout at 0, then the toolbar_blank,
 * view_password and password_next views at 1 to 3. The constructor passes slots 3, 1 and 2 to the
 * superclass in its parameter order. The flag methods only let the library's rebind cycle start
 * and finish.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.xintian.R;

public class PasswordBindingImpl extends ActivityTeenagerPasswordCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar id comes from com.pelrotia.xintian.R and the others from
        // com.pelrotia.matchmaker.R; each must resolve to the ids in the inflated layout or
        // mapBindings leaves that slot null.
        sViewsWithIds.put(R.id.toolbar_blank, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.view_password, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.password_next, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is one more than the highest index registered in sViewsWithIds, so every mapped id has
        // a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type that the layout declares for that id, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[1]
            , (com.pelrotia.matchmaker.hongniang.view.PasswordView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag and then calling setRootTag lets a later bind call on this root return
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so invalidation sets exactly that bit before scheduling a
                // rebind.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind. Resetting the flags is what ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
