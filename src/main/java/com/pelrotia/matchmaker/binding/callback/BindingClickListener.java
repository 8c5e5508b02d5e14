package com.pelrotia.matchmaker.binding.callback;

import android.view.View;

/**
 * View click listener of generated bindings: passes the click, with the id the binding gave this
 * listener, to the binding's handler.
 */
public final class BindingClickListener implements View.OnClickListener {

    /** Bindings implement one of the three methods; the defaults pass the call on to the next. */
    public interface BindingClickHandler {
        default void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
            onClick(sourceId, callbackArg_0);
        }

        default void onClick(int sourceId, View view) {
            onBindingClick(sourceId, view);
        }

        default void onBindingClick(int sourceId, View view) {
        }
    }

    private final BindingClickHandler handler;
    private final int sourceId;

    public BindingClickListener(BindingClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler._internalCallbackOnClick(sourceId, view);
    }
}
