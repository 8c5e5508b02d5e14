package com.pelrotia.matchmaker.hongniang.callback;

/**
 * Receives live IM messages of the screen's session (action, message object).
 */
public interface OnMessageReceiveListener {
    void momoEventReceive(String action, Object obj);
}
