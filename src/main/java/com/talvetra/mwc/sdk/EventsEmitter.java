/*
 * Emitting only reads the event type's enum name and discards it.
 */
package com.talvetra.mwc.sdk;

public class EventsEmitter {
    private static final String TAG = "MWCEventsEmitter";

    public void emit(EventType eventType) {
        eventType.name();
    }
}
