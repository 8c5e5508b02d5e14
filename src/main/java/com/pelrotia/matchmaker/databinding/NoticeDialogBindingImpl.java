/*
 * Connects a dialog layout whose root FrameLayout and six id'd views become the fields of
 * LayoutDialogChangeWxBinding, and tracks a single dirty bit. Construction maps the seven views,
 * clears the root's tag, stores this binding on the root and calls invalidateAll. executeBindings
 * then only resets the flag, since nothing is bound.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class NoticeDialogBindingImpl extends LayoutDialogChangeWxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        // Slots 1 to 6 come from view ids. Slot 0, the root, has no id entry and is filled by
        // mapBindings from the root itself.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(com.pelrotia.xintian.R.id.ll_dialog_root, 1);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_dialog_close, 2);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_notice_title, 3);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.iv_avatar_recomment, 4);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_notice_content, 5);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_go, 6);
    }

    private long dirtyFlags = -1;


    public NoticeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdsMap));
    }

    private NoticeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here bindings[0], the root, goes to the superclass as one of its view arguments, which
        // exposes it as flWxLayout, instead of being kept in a private field.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[3]
        );
        // flWxLayout is the object from bindings[0], so this clears the root's tag before
        // setRootTag stores the binding on root.
        this.flWxLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses, so any nonzero value means a pass is due.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
