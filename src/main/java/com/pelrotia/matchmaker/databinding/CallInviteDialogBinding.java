/*
 * Maps five views by id onto the superclass FragmentLoveRoomTakeConditionBinding and keeps the
 * root LinearLayout in a field of its own. mapBindings fills a six-slot array, and the private
 * constructor casts each slot to the view type the superclass constructor expects. invalidateAll
 * then schedules a rebind, but executeBindings only clears dirtyFlags because the class holds no
 * variables or observable fields.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.xintian.R;

public class CallInviteDialogBinding extends FragmentLoveRoomTakeConditionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns, leaving slot 0 for the root.
     * The ids come from two R classes, com.pelrotia.xintian.R and com.pelrotia.matchmaker.R.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.iv_dialog_close, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.tv_desc, 3);
        viewIds.put(com.pelrotia.matchmaker.R.id.tv_giveup, 4);
        viewIds.put(com.pelrotia.matchmaker.R.id.tv_go_videocall, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the first
     * invalidateAll. Every read and write happens under synchronized(this).
     */
    private long dirtyFlags = -1;

    public CallInviteDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private CallInviteDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of id order. For example, tv_title sits in slot 2 but is the last
        // argument, while tv_desc in slot 3 is the second. If the layout holds a view of another
        // type in a slot, the cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (TextView) bindings[3], (BoldTextView) bindings[4]
                , (BoldTextView) bindings[5], (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root before setRootTag attaches this binding to it, so the binding
        // can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write consistent with hasPendingBindings and executeBindings,
        // which may run on another thread. The constructor calls this method, so every new
        // instance requests a rebind once.
        synchronized (this) {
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
        return false;
    }

    /**
     * Only resets dirtyFlags to 0, after which hasPendingBindings reports false. No view is
     * updated here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
