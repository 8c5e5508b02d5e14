package com.pelrotia.matchmaker.hongniang.callback;

/**
 * The interface Event notifier.
 */
public interface EventNotifier {
    
    /**
     * Delivers param to every observer registered for event.
     */
    public void dispatch(String event, Object param);
}
