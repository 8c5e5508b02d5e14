/*
 * Concrete binding for a notice-style dialog that extends LayoutDialogMoneyLevelBinding. A static
 * table assigns six view ids to slots 1 to 6, and mapBindings fills a seven-slot array with the
 * root in slot 0. The private constructor casts the slots into the parent's constructor order. No
 * variables or observable fields are bound, so executeBindings only clears the dirty flags.
 * invalidateAll sets one bit and requests a rebind, and hasPendingBindings stays true while any
 * bit remains.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.xintian.R;

public class NoticeDialogBinding2 extends LayoutDialogMoneyLevelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each view id with a slot index. Adding a view means adding an entry and raising the
     * slot count in the public constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_dialog_root, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_rotate, 2);
        sViewsWithIds.put(R.id.iv_dialog_close, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_notice_title, 4);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_last, 5);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_go, 6);
    }

    public NoticeDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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

    private NoticeDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the parent's parameter order. The root frame from slot 0 comes
        // first, slot 3 comes before slot 2, and the bold title from slot 4 comes last.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[4]
        );
        // Clears flCenter's tag, then setRootTag links the root view to this binding.
        this.flCenter.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind, so executeBindings runs once before the first frame.
        invalidateAll();
    }
}
