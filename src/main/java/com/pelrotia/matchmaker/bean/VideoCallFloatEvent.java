package com.pelrotia.matchmaker.bean;

/**
 * Event: show or hide the floating video-call window.
 */
public class VideoCallFloatEvent {
    public boolean show;

    public VideoCallFloatEvent(boolean show) {
        this.show = show;
    }

}
