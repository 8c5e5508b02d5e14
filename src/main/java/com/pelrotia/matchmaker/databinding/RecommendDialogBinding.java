/*
 * Maps seven views by id onto the superclass LayoutDialogHeartBeatBinding and binds no variables.
 * mapBindings fills a seven-slot array with the root in slot 0, and the private constructor casts
 * each slot to the type the superclass constructor takes. invalidateAll schedules a rebind, but
 * executeBindings only clears dirtyFlags.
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

public class RecommendDialogBinding extends LayoutDialogHeartBeatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 6. ll_dialog_root and iv_dialog_close come from
     * com.pelrotia.xintian.R, and the other four come from com.pelrotia.matchmaker.R.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.ll_dialog_root, 1);
        viewIds.put(R.id.iv_dialog_close, 2);
        viewIds.put(com.pelrotia.matchmaker.R.id.tv_notice_title, 3);
        viewIds.put(com.pelrotia.matchmaker.R.id.iv_avatar_recomment, 4);
        viewIds.put(com.pelrotia.matchmaker.R.id.tv_last, 5);
        viewIds.put(com.pelrotia.matchmaker.R.id.tv_go, 6);
    }

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true before the first
     * invalidateAll. It is always read and written under synchronized(this).
     */
    private long dirtyFlags = -1;
    
    public RecommendDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    
    private RecommendDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments do not follow slot order. Slot 0, the root, goes first as a FrameLayout; then
        // slot 4 (iv_avatar_recomment) comes before slot 2 (iv_dialog_close), and slot 6 (tv_go)
        // comes before slot 5 (tv_last). A view of another type in any slot makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0], (ImageView) bindings[4], (ImageView) bindings[2]
                , (LinearLayout) bindings[1], (TextView) bindings[6], (TextView) bindings[5]
                , (BoldTextView) bindings[3]
        );
        // frameContainer is inherited from LayoutDialogHeartBeatBinding. Its tag is cleared before
        // setRootTag attaches this binding to the root view.
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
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
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
