/*
 * Concrete binding for the family-number-choice layout. The public constructor locates the root
 * LinearLayout, the toolbar and the list through mapBindings, then marks the binding dirty and
 * requests a rebind. The layout binds no expressions, so executeBindings only clears the dirty
 * flags. The view model is stored for getViewModel to return.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.hongniang.activity.familynumberchoice.FamilyNumberChoiceViewModel;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.xintian.R;

public class ActivityFamilyNumberChoiceBindingImpl extends ActivityFamilyNumberChoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_famliy, 1);
        sViewsWithIds.put(R.id.recycle_choice, 2);
    }

    public ActivityFamilyNumberChoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root and the two id-mapped views. A smaller count would leave the
        // index 2 read in the private constructor out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityFamilyNumberChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (ToolBarView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the value 2 is ever set here, and any nonzero value makes hasPendingBindings
            // true until executeBindings resets the flags to 0.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // 13 is the only variable id this binding accepts. Any other id returns false and stores
        // nothing.
        if (13 == variableId) {
            this.setViewModel((FamilyNumberChoiceViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(@Nullable FamilyNumberChoiceViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
