/*
 * Concrete binding for the call-feedback dialog layout; it resolves views and binds no data. Five
 * ids map to slots 1 to 5, and the root RelativeLayout takes slot 0. mapBindings fills a six-entry
 * array from the root, and the typed views go to the superclass constructor. With no variables or
 * observable fields, the dirty-flag methods only record whether a pending pass has run.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelrotia.matchmaker.R;

public class DialogFeedbackBinding extends FragmentCallFeedbackBinding {

    /**
     * The number of observable local fields passed to the superclass.
     */
    private static final int VARIABLES_COUNT = 0;

    /**
     * This layout has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    /**
     * Maps view ids to their index in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_dialog_back, 1);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_dialog_close, 2);
        sViewsWithIds.put(R.id.tv_select_notice, 3);
        sViewsWithIds.put(R.id.flexbox_feedback_item, 4);
        sViewsWithIds.put(R.id.tv_submit, 5);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    public DialogFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 6 covers the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }
    private DialogFeedbackBinding(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The flexbox at slot 4
        // comes first, and the BoldTextView at slot 5 comes last.
        super(bindingComponent, root, VARIABLES_COUNT, (com.google.android.flexbox.FlexboxLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0, so hasPendingBindings reports true until the first executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist, so nothing is stored or checked, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, because there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
