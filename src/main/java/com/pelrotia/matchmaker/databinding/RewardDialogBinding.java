/*
 * Binds a layout rooted in a LinearLayout. Six view ids get slots 1 to 6, mapBindings fills a
 * seven-slot array, and the private constructor casts the child slots into the superclass
 * constructor. The root is kept in a field of this class rather than passed up. A dirty flag set
 * by invalidateAll and cleared by executeBindings is the only binding state.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.xintian.R;

/**
 * 数据绑定实现类
 * 根布局为 LinearLayout
 */
public class RewardDialogBinding extends FragmentLoveRoomTakeSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_dialog_close, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_reward_value, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_reward_type, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_double_desc, 4);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_take, 5);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_double_take, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public RewardDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private RewardDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: slots 6 and 5 (tv_double_take and tv_take) are
        // cast to BoldTextView, and slot 4 to TextView. A type mismatch at any slot throws
        // ClassCastException.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1]
                ,(android.widget.ImageView) bindings[3]
                ,(TextView) bindings[4]
                ,(BoldTextView) bindings[6]
                ,(TextView) bindings[2]
                ,(BoldTextView) bindings[5]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared before setRootTag registers this binding on the root. invalidateAll
        // then marks the binding dirty and requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate any pending expressions or vies synced to the root.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for every id and stores nothing.
        return true;
    }
}
