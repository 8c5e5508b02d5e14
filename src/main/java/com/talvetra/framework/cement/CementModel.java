package com.talvetra.framework.cement;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * One item of a {@link CementAdapter}: its layout, how to make its holder and how to bind it.
 * Items with the same layout share a view type.
 */
public abstract class CementModel<VH extends CementViewHolder> {

    @LayoutRes
    public abstract int getLayoutRes();

    @NonNull
    public abstract ViewHolderFactory.Creator<VH> getViewHolderCreator();

    public void bindData(@NonNull VH holder) {
    }

    public void unbind(@NonNull VH holder) {
    }

    public int getViewType() {
        return getLayoutRes();
    }
}
