package com.pelrotia.matchmaker.hongniang.activity;

import androidx.lifecycle.ViewModel;

/** State of {@link VideoPlayActivity}: the video played and the user it belongs to. */
public class VideoPlayModel extends ViewModel {

    private String videoUrl;
    private String remoteUid;
    /** Playback position kept across configuration changes. */
    private long position;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRemoteUid() {
        return remoteUid;
    }

    public void setRemoteUid(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
