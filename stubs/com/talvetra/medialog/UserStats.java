// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class UserStats {
    public int audioBitrate;
    public Object audioBlockCount;
    public int audioBlockTotal;
    public Object audioCacheDuration;
    public Object audioExpandBlockCount;
    public long audioTotalBytes;
    public long totalBytes;
    public Object upLossRate;
    public Object videoBitrate;
    public Object videoCacheDuration;
    public int videoFps;
    public int videoHeight;
    public long videoTotalBytes;
    public int videoWidth;
    private boolean mAudioMuted;
    private boolean mVideoMuted;
    public UserStats() {
    }
    public UserStats(long userId) {
    }
    public Object describe() {
        return null;
    }
    public void setAudioMuted(boolean muted) {
        mAudioMuted = muted;
    }
    public void setVideoMuted(boolean muted) {
        mVideoMuted = muted;
    }
}
