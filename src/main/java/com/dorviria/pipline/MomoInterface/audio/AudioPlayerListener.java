package com.dorviria.pipline.MomoInterface.audio;

public class AudioPlayerListener {
    public AudioPlayerListener() {
    }
    public void onFramesPlayed(int frames) {
    }
    public void onHeadsetChanged(boolean hasHeadset) {
    }
    public Object onHeadsetChanged(Object hasHeadset, Object headsetState) {
        return null;
    }
    public void onPlay(int id) {
    }
    public Object onPlay(Object id, Object path) {
        return null;
    }
    public void onStarted() {
    }
    public void onStopped() {
    }
}
