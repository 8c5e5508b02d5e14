package com.mm.mmfile.core;

/**
 * Told of file events (EventCodes) of one log business.
 */
public interface IMMFileEventListener {
    void onEvent(int event, String info);
}
