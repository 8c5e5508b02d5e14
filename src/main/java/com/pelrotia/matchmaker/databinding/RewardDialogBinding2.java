/*
 * Concrete binding for a reward dialog that extends FragmentLoveRoomTakeSucessBinding. It wires a
 * reward value text and a close button, both found by id, plus the root linear layout. mapBindings
 * fills three slots, and the private constructor passes slots 2 and 1 to the parent while keeping
 * slot 0 as its own root field. With no variables to apply, executeBindings only resets the dirty
 * flags that invalidateAll sets.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public class RewardDialogBinding2 extends FragmentLoveRoomTakeSucessBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and the two ids take slots 1 and 2, so mapBindings needs a size of 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_reward_value, 1);
        sViewsWithIds.put(R.id.tv_close, 2);
    }

    /**
     * Starts with all bits set and is overwritten with 0x1 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootView;

    public RewardDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private RewardDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The close button from slot 2 goes first and the reward value from slot 1 second,
        // following the parent's parameter order rather than slot order.
        super(bindingComponent, root, 0
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // The root is not among the parent's fields, so this class holds it itself.
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
