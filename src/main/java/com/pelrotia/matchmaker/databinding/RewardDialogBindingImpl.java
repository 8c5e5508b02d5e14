/*
 * Connects a dialog layout with a root LinearLayout and six id'd views to the
 * FragmentLoveRoomSaveMoneyBinding fields. The root is kept in a private field because the
 * superclass takes only the six child views. Construction maps seven slots, clears the root tag,
 * stores the binding on the root and marks it dirty. executeBindings just clears dirtyFlags, as no
 * variables or observable fields exist.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RewardDialogBindingImpl extends FragmentLoveRoomSaveMoneyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    static {
        includedLayouts = null;
        // Ids map to slots 1 to 6 and must stay below the 7 passed to mapBindings.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_dialog_close, 1);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_title, 2);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_extra_reward, 3);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.ll_condition, 4);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_go_chat, 5);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_go_videocall, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // runtime flags
    private long dirtyFlags = -1;

    public RewardDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: slot 0 for the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdsMap));
    }

    private RewardDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The six casts follow the superclass's parameter order, not slot order. A view whose
        // class differs from its cast makes construction fail.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[5]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[6]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the initial -1, which has every bit set, to the one bit this binding
                // uses.
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it now, so the flag stays
        // set until that pass.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered (the local field count is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
