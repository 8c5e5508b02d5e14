/*
 * Binds a layout with more than one root view: a container, a view pager, a page indicator and an
 * empty-state image and text, with no variables and no observed data. The constructor maps five
 * slots across all root views, gives root[0] to the parent as its root and clears the mapped
 * views' tags. The dirty flag only records whether a rebind is pending, and executeBindings writes
 * no view.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public class ProfilePagerBinding extends ViewGiftTabItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the empty-state views are mapped by id, into slots 3 and 4. Slots 0 to 2
        // (container, view pager, indicator) are not in this table.
        sViewsWithIds.put(R.id.iv_empty, 3);
        sViewsWithIds.put(R.id.tv_empty, 4);
    }
    // runtime flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProfilePagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Five slots, filled by searching every view in the root array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProfilePagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root, Object[] bindings) {
        // root[0] becomes the parent's root, so an empty array throws
        // ArrayIndexOutOfBoundsException here. Slot 2 is the indicator, slot 0 the container and
        // slot 1 the view pager.
        super(bindingComponent, root[0], 0
                , (com.pelrotia.matchmaker.view.profileview.LoopCirclePageIndicator) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[4]
                , (androidx.viewpager.widget.BugFixViewPager) bindings[1]
        );
        this.indicator.setTag(null);
        this.container.setTag(null);
        this.viewPager.setTag(null);
        // The whole array is passed, so each root view gets this binding as its tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag. It stays set until executeBindings clears it.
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
            // The bind pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
