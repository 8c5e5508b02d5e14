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
    public Object seek(Object p0) {
        return null;
    }
    public Object setBuffering(Object p0, Object p1, Object p2) {
        return null;
    }
    public Object setMuted(Object p0) {
        return null;
    }
    public Object setRotation(Object p0) {
        return null;
    }
    public Object setSource(Object p0) {
        return null;
    }
    public Object setSpeed(Object p0) {
        return null;
    }
    public Object setStateCallback(Object p0) {
        return null;
    }
    public Object setVolume(Object p0) {
        return null;
    }
    public Object stop() {
        return null;
    }
}
