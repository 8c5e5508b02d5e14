/*
 * Concrete binding for a gift layout that extends DialogSendGiftBinding. A static table maps eight
 * view ids to slots 1 to 8, and mapBindings fills a nine-slot array with the root in slot 0. The
 * private constructor then hands the slots to the parent in the parent's parameter order. Nothing
 * is bound and no fields are observed, so executeBindings only clears the dirty flags.
 * invalidateAll sets one dirty bit and asks for a rebind, and hasPendingBindings reports any
 * nonzero flag.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.xintian.R;

public class GiftItemBinding extends DialogSendGiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The key is a view id and the value is its index in the bindings array. The size passed to
     * mapBindings must stay one more than the highest index, here 8 + 1 = 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x1, because
     * field initializers run after the super call.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_explain, 2);
        sViewsWithIds.put(R.id.iv_avatar_left, 3);
        sViewsWithIds.put(R.id.iv_avatar_right, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_gift, 6);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_money, 7);
        sViewsWithIds.put(R.id.tv_commit, 8);
    }

    public GiftItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root at index 0 and the eight ids at 1 to 8. An id beyond this
        // count would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so clearing the flags is all it takes for
            // hasPendingBindings to turn false.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private GiftItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // slots 3 and 4 go first as circle images and slot 1 goes last as a bold text view.
        super(bindingComponent, root, 0
                , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[3]
                , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[1]
        );
        this.rlRoot.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find the existing
        // instance.
        setRootTag(root);
        invalidateAll();
    }
}
