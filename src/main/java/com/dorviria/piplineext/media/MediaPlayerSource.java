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
    public Object seek(Object position) {
        return null;
    }
    public Object setBuffering(Object rotate, Object playable, Object bufferHighMs) {
        return null;
    }
    public Object setMuted(Object muted) {
        return null;
    }
    public Object setRotation(Object rotation) {
        return null;
    }
    public Object setSource(Object source) {
        return null;
    }
    public Object setSpeed(Object speed) {
        return null;
    }
    public Object setStateCallback(Object stateCallback) {
        return null;
    }
    public Object setVolume(Object volume) {
        return null;
    }
    public Object stop() {
        return null;
    }
}
