/*
 * Binds a layout rooted in a FrameLayout. Six view ids map to slots 1 to 6, mapBindings fills a
 * seven-slot array from the root, and the private constructor casts the slots and passes them to
 * the superclass. No expressions are bound, so the dirty flag set by invalidateAll and cleared by
 * executeBindings is the only state.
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

import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.xintian.R;

/**
 * 数据绑定实现类
 * 根布局为 FrameLayout
 */
public class NoticeDialogBinding extends LayoutDialogImageCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two ids come from the xintian R class and four from the matchmaker one. Each slot number
        // here must match the cast on that slot in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_dialog_root, 1);
        sViewsWithIds.put(R.id.iv_dialog_close, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_notice_title, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_avatar_recomment, 4);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_notice_content, 5);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_go, 6);
    }

    private long mDirtyFlags = -1L;

    public NoticeDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value counts as pending, including the initial -1 and the 1 written by
        // invalidateAll.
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

    private NoticeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters. Slot 3 holds tv_notice_title and is cast to
        // BoldTextView, so that view must have that type in the layout or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                ,(FrameLayout) bindings[0]
                ,(ImageView) bindings[4]
                ,(ImageView) bindings[2]
                ,(LinearLayout) bindings[1]
                ,(TextView) bindings[6]
                ,(TextView) bindings[5]
                ,(BoldTextView) bindings[3]
                );
        // frameRoot is inherited. Its tag is cleared before this binding is registered on the root
        // and the first rebind is requested.
        this.frameRoot.setTag(null);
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
        // Accepts any id and discards the value, reporting true.
        return true;
    }
}
