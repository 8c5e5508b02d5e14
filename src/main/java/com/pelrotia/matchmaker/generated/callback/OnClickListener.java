package com.pelrotia.matchmaker.generated.callback;

import android.view.View;

/**
 * View click listener of generated bindings: passes the click, with the id the binding gave this
 * listener, to the binding.
 */
public final class OnClickListener implements View.OnClickListener {

    public interface Listener {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
