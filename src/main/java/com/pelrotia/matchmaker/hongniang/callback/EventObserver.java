package com.pelrotia.matchmaker.hongniang.callback;

/**
 * The interface Event observer.
 */
public interface EventObserver {
    /**
     * Called with the event name and its value, on the thread that dispatched it.
     */
    public void onEvent(String event, Object value);
}
