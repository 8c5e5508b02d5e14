/*
 * Binds the gift-wall fragment layout, which holds only two FrameLayouts and no variables or
 * expressions. mapBindings fills two slots: the root at index 0 and fl_gift_wall_root at index 1,
 * taken from the static id map. Both slots go to the superclass, and the flag methods only track
 * whether the single initial binding pass has run.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public class GiftWallBindingImpl extends FragmentGiftWallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.fl_gift_wall_root, 1);
    }
    private long dirtyFlags = -1;

    public GiftWallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root, plus one view found through VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                2, INCLUDES, VIEW_IDS));
    }

    private GiftWallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; slot 0 is the root container and slot 1 is the view with id
        // fl_gift_wall_root.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0], (FrameLayout) bindings[1]
        );
        // Clears the binding tag on the root, which mapBindings located by that tag.
        this.leftContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 marks a pending pass; executeBindings clears it, after which
            // hasPendingBindings returns false.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so this pass only resets the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
