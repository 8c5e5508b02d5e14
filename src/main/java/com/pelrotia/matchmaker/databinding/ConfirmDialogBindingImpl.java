/*
 * Binds a dialog layout that has no variables or binding expressions, only view references. A
 * static id map assigns seven child views to binding slots 1 to 7, and mapBindings fills an
 * eight-slot array with the root in slot 0. The constructor passes those slots to the superclass
 * in its parameter order. The dirty-flag methods keep the usual contract, but executeBindings has
 * nothing to update.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.xintian.R;

public class ConfirmDialogBindingImpl extends FragmentSexSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Each entry maps a view id to its slot in the bindings array; the slot numbers decide
        // which superclass parameter each view is passed to.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ll_dialog_root, 1);
        VIEW_IDS.put(R.id.iv_close, 2);
        // The ids come from two different R classes, so these views are looked up under ids
        // defined in another package's resources.
        VIEW_IDS.put(com.pelrotia.matchmaker.R.id.tv_sex_title, 3);
        VIEW_IDS.put(com.pelrotia.matchmaker.R.id.iv_avatar, 4);
        VIEW_IDS.put(com.pelrotia.matchmaker.R.id.tv_content_two, 5);
        VIEW_IDS.put(com.pelrotia.matchmaker.R.id.ll_confirm, 6);
        VIEW_IDS.put(com.pelrotia.matchmaker.R.id.ll_error, 7);
    }
    private long dirtyFlags = -1;

    public ConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                8, INCLUDES, VIEW_IDS));
    }

    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is tracked. The slots are passed out of
        // numeric order, for example slot 4 second and slot 2 third, to match the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0], (ImageView) bindings[4]
                , (ImageView) bindings[2], (LinearLayout) bindings[6]
                , (LinearLayout) bindings[1], (LinearLayout) bindings[7]
                , (TextView) bindings[5], (TextView) bindings[3]
        );
        // Only the root carries a binding tag to clear; the other views were found through the id
        // map.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, so hasPendingBindings reports true until the first
            // executeBindings.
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
        // No observable fields are registered, so no change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, binding only clears the pending flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
