package com.dorviria.pipline.MomoInterface.audio;

public class AudioPlayerListener {
    public AudioPlayerListener() {
    }
    public void onFramesPlayed(int p0) {
    }
    public void onHeadsetChanged(boolean p0) {
    }
    public Object onHeadsetChanged(Object p0, Object p1) {
        return null;
    }
    public void onPlay(int p0) {
    }
    public Object onPlay(Object p0, Object p1) {
        return null;
    }
    public void onStarted() {
    }
    public void onStopped() {
    }
}
