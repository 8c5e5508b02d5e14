package com.dorviria.piplinemomoext.audio.player;

public class AudioEngine {
    private int mEffectParam;
    private com.dorviria.pipline.MomoInterface.audio.AudioPlayerListener mListener;
    private float mSpeed;
    private int mTimestamp;
    private int mTrackVolume;
    private int mVolume;
    public AudioEngine() {
    }
    public void applyTrackVolume(int p0) {
    }
    public Object applyTrackVolume(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void configure(boolean p0) {
    }
    public Object configure(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object getCurrentPosition(int p0) {
        return null;
    }
    public Object getDuration(int p0) {
        return null;
    }
    public Object getPlayStatus(int p0) {
        return null;
    }
    public boolean getPlayingCount() {
        return false;
    }
    public Object getState(int p0) {
        return null;
    }
    public Object getVolume(int p0) {
        return null;
    }
    public void onPlayedFrames(int p0) {
    }
    public void pauseAll() {
    }
    public boolean play(int p0) {
        return false;
    }
    public Object play(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5) {
        return null;
    }
    public void processFrame(com.dorviria.piplinemomoext.audio.player.AudioEngine.BufferCallback p0) {
    }
    public void release() {
    }
    public void resetPlayer(int p0) {
    }
    public void setEffectParam(int p0) {
        mEffectParam = p0;
    }
    public Object setEffectParam(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setListener(com.dorviria.pipline.MomoInterface.audio.AudioPlayerListener p0) {
        mListener = p0;
    }
    public void setSpeed(float p0) {
        mSpeed = p0;
    }
    public void setTimestamp(int p0) {
        mTimestamp = p0;
    }
    public Object setTimestamp(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setTrackVolume(int p0) {
        mTrackVolume = p0;
    }
    public Object setTrackVolume(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setVolume(int p0) {
        mVolume = p0;
    }

    public static class BufferCallback {
        public BufferCallback() {
        }
        public void onPlaybackBuffer(java.nio.ByteBuffer p0) {
        }
        public void onProcessBuffer(java.nio.ByteBuffer p0) {
        }
    }
}
