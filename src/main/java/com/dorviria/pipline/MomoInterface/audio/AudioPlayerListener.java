package com.dorviria.pipline.MomoInterface.audio;

public class AudioPlayerListener {
    public AudioPlayerListener() {
    }
    public void onFramesPlayed(int p0) {
    }
    public void onHeadsetChanged(boolean p0) {
    }
    public Object onHeadsetChanged(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void onPlay(int p0) {
    }
    public Object onPlay(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void onStarted() {
    }
    public void onStopped() {
    }
}
