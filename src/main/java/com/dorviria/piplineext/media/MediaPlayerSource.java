package com.dorviria.piplineext.media;

public class MediaPlayerSource {
    public MediaPlayerSource() {
    }
    public Object getCurrentPosition() {
        return null;
    }
    public Object getDuration() {
        return null;
    }
    public Object pause() {
        return null;
    }
    public Object resume() {
        return null;
    }
    public Object seek(java.lang.Object p0) {
        return null;
    }
    public Object setBuffering(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object setMuted(java.lang.Object p0) {
        return null;
    }
    public Object setRotation(java.lang.Object p0) {
        return null;
    }
    public Object setSource(java.lang.Object p0) {
        return null;
    }
    public Object setSpeed(java.lang.Object p0) {
        return null;
    }
    public Object setStateCallback(java.lang.Object p0) {
        return null;
    }
    public Object setVolume(java.lang.Object p0) {
        return null;
    }
    public Object stop() {
        return null;
    }
}
