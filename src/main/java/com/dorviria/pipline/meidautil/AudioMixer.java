package com.dorviria.pipline.meidautil;

public class AudioMixer {
    private float mVolume;
    public AudioMixer() {
    }
    public Object mix(byte[] p0) {
        return null;
    }
    public Object mix(Object p0) {
        return null;
    }
    public java.nio.ByteBuffer mix(Object data, Object mixData, Object size) {
        return null;
    }
    public com.talvetra.baseutil.SavedFrame popFrame() {
        return null;
    }
    public Object pushFrame(Object frame) {
        return null;
    }
    public void release() {
    }
    public void setVolume(float volume) {
        mVolume = volume;
    }
}
