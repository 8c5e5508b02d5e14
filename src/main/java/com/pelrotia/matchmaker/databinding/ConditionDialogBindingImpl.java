/*
 * Fills FragmentLoveRoomConditionBinding with views located once in the constructor: a
 * LinearLayout root holding an ImageView, a TextView, a LinearLayout and a BoldTextView. It binds
 * no variables and observes nothing, so each rebind pass only clears the dirty flag.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.xintian.R;

public class ConditionDialogBindingImpl extends com.pelrotia.matchmaker.databinding.FragmentLoveRoomConditionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
        // ids take slots 1 to 4, and the size 5 passed in the constructor must stay one above the
        // highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_dialog_close, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_condition, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_close, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ConditionDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConditionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slots 1, 3, 4, then 2.
        // The 0 means no observable fields are reserved.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag read while mapping views, so it is not left on the root once setRootTag
        // records this binding.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit rather than OR-ing it in, so hasPendingBindings reports
                // true until executeBindings clears it.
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
        // No variable is stored, and true is returned whatever id is passed.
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
