package com.pelrotia.matchmaker.bean;

/**
 * Event: the call was confirmed by the other side.
 */
public class ConfirmCallEvent {
    public boolean confirmed;

    public ConfirmCallEvent(boolean confirmed) {
        this.confirmed = confirmed;
    }

}
