/*
 * Connects a layout made of a root RelativeLayout and seven id'd views to the
 * ActivityWantPersonBinding fields, and tracks a single dirty bit. The public constructor has
 * mapBindings fill an eight-slot array. The private constructor casts each slot into the
 * superclass fields, clears the root tag and calls invalidateAll to schedule a rebind. No
 * variables or observable fields are bound, so executeBindings only clears the flag that
 * hasPendingBindings reports.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HoobWantBindingImpl extends ActivityWantPersonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static {
        includedLayouts = null;
        // Each view id maps to its slot in the bindings array. Slot 0 is kept for the root, which
        // has no entry here.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(com.pelrotia.xintian.R.id.toolbar_want_person, 1);
        viewIdsMap.put(com.pelrotia.xintian.R.id.ll_content, 2);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_self_want_max_tip, 3);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_self_hoob_num, 4);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_self_want_sum, 5);
        viewIdsMap.put(com.pelrotia.xintian.R.id.flexbox_hoob_profile, 6);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_btn_next, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // runtime flags
    private long dirtyFlags = -1;

    public HoobWantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are the root plus the seven mapped ids; a mapped index of 8 or more would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdsMap));
    }

    private HoobWantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. Each cast must match the view class in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.google.android.flexbox.FlexboxLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[1]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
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
        // Stores nothing and returns true for any variableId.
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
            this.dirtyFlags = 0;
        }
    }
}
