/*
 * Binds a layout of a background ConstraintLayout, three LinearLayouts, two circular avatar
 * images, two image views and three text views, with no variables and no observed data. The
 * constructor maps eleven slots and hands all of them to the parent class, including the root
 * LinearLayout. The dirty flag only records whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it without writing any view.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.R;

public class SignDialogBinding extends FragmentChatTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 10. Each number must match a cast in the private constructor; for example,
        // iv_avatar_me is slot 9 and is passed second.
        sViewsWithIds.put(R.id.cl_background, 1);
        sViewsWithIds.put(R.id.ll_sign, 2);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_time, 3);
        sViewsWithIds.put(R.id.ll_answer, 4);
        sViewsWithIds.put(R.id.iv_tip, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_close, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.iv_avatar_me, 9);
        sViewsWithIds.put(R.id.iv_avatar_remote, 10);
    }
    // runtime flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SignDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SignDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The casts go in constructor-argument order, not slot order. Slot 0, the root
        // LinearLayout, is passed eighth, so the parent holds it and this class keeps no root
        // field of its own.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (com.talvetra.momo.android.view.CircleImageView) bindings[9]
                , (com.talvetra.momo.android.view.CircleImageView) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
        );
        // rootLayout is the parent's field holding slot 0. Its tag is cleared before setRootTag
        // stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; it keeps hasPendingBindings true until the next pass.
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
            // The bind pass only clears the flag; the views keep what the layout and other code
            // give them.
            mDirtyFlags = 0;
        }
    }
}
