package com.pelrotia.matchmaker.bean;

/**
 * Event: hang up the running call.
 */
public class HangUpBean {
    public boolean hangUp;

    public HangUpBean(boolean hangUp) {
        this.hangUp = hangUp;
    }

}
