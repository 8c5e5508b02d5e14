// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.audio;

public class NonBlockingAudioTrack {
    public NonBlockingAudioTrack() {
    }
    public NonBlockingAudioTrack(java.lang.Object p0, java.lang.Object p1) {
    }
    public void play() {
    }
    public void release() {
    }
    public void stop() {
    }
    public void write(byte[] p0) {
    }
    public Object write(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
