/*
 * Gives the dialog_five_rmb layout a concrete binding with no variables and no observed fields.
 * The constructor fetches five views through mapBindings: the root frame by its tag and the other
 * four by the ids in sViewsWithIds. It passes them up to DialogFiveRmbBinding. Binding only clears
 * a single pending bit, so the views keep whatever the layout gives them.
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

public class DialogIncomeBinding extends DialogFiveRmbBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 and is narrowed to bit 1 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public DialogIncomeBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private DialogIncomeBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Slot order follows sViewsWithIds: 0 root frame, 1 inner layout, 2 close image, 3
        // go-income button, 4 cancel button. The value 0 means no fields are observed.
        super(dataBindingComponent, view, 0, (TextView)objects[4], (TextView)objects[3], (FrameLayout)objects[0], (ImageView)objects[2], (LinearLayout)objects[1]);
        this.rootFrame.setTag(null);
        this.setRootTag((View)view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding uses.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Returns true for every variable id and ignores the value, so a caller can never tell
        // that an id is unknown.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed to views. Clearing the mask is what makes hasPendingBindings turn
        // false.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_dialog_root, 1);
        sViewsWithIds.put(R.id.iv_dialog_close, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.bt_go_income, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.bt_cancel, 4);
    }
}
