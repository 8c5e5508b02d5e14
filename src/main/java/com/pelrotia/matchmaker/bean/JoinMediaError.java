package com.pelrotia.matchmaker.bean;

/**
 * Event: joining the media (RTC) channel failed.
 */
public class JoinMediaError {
    public int type;

    public JoinMediaError(int type) {
        this.type = type;
    }

}
