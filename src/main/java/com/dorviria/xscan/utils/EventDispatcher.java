/*
 * Forwards action and parameter strings to a single static listener; setListener replaces it, and
 * passing null turns dispatching off.
 */
package com.dorviria.xscan.utils;

/**
 * 简单的进行一些事件传递操作
 */

public class EventDispatcher {
    private static Listener listener;

    public static void dispatch(String action, String param) {
        // Reading the field once keeps the null check and the call on the same listener.
        Listener current = listener;
        if (current != null) {
            current.onEvent(action, param);
        }
    }

    public static void setListener(Listener listener) {
        EventDispatcher.listener = listener;
    }

    public interface Listener {
        void onEvent(String action, String param);
    }
}
