package com.pelrotia.matchmaker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;

/**
 * Binding for the static activity_beauty_girl_square layout: list, pull-to-refresh and back button.
 */
public class ActivityBeautyGirlSquareBinding extends androidx.databinding.ViewDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_beauty_square, 1);
        sViewsWithIds.put(R.id.refresh_beauty_square, 2);
        sViewsWithIds.put(R.id.iv_beauty_square_back, 3);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBeautySquare;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshBeautySquare;
    @NonNull
    public final android.widget.ImageView ivBeautySquareBack;

    @NonNull
    private final android.view.View mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityBeautyGirlSquareBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBeautyGirlSquareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rvBeautySquare = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.refreshBeautySquare = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2];
        this.ivBeautySquareBack = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist in this layout, so binding only resets the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
