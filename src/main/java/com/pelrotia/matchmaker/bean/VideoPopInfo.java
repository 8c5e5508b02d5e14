package com.pelrotia.matchmaker.bean;

/**
 * Event: the video call pop-up timed out or was closed.
 */
public class VideoPopInfo {
    public int type;

    public VideoPopInfo(int type) {
        this.type = type;
    }

}
