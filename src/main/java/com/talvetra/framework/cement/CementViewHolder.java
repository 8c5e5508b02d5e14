package com.talvetra.framework.cement;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a {@link CementModel}.
 */
public class CementViewHolder extends RecyclerView.ViewHolder {

    public CementViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Whether {@link ViewHolderState} keeps this holder's view state across rebinds.
     */
    public boolean shouldSaveViewState() {
        return false;
    }
}
