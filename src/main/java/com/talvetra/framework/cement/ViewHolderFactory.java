package com.talvetra.framework.cement;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Makes the view holder of a model from its inflated layout.
 */
public class ViewHolderFactory {

    public interface Creator<VH extends CementViewHolder> {
        @NonNull
        VH create(@NonNull View view);
    }
}
