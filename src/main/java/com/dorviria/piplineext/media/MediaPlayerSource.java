package com.dorviria.piplineext.media;

public class MediaPlayerSource implements com.dorviria.pipline.MomoInterface.source.PipelineSource {
    public MediaPlayerSource() {
    }
    public long getCurrentPosition() {
        return 0L;
    }
    public long getDuration() {
        return 0L;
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
