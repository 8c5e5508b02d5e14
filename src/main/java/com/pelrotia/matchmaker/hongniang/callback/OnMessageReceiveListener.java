package com.pelrotia.matchmaker.hongniang.callback;

/**
 * Receives live IM messages of the screen's session (action, message object).
 */
public interface OnMessageReceiveListener extends EventObserver {
    void momoEventReceive(String action, Object obj);

    @Override
    default void onEvent(String event, Object value) {
        momoEventReceive(event, value);
    }
}
