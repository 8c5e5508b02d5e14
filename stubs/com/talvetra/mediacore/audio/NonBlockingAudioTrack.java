// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.audio;

public class NonBlockingAudioTrack {
    public NonBlockingAudioTrack() {
    }
    public NonBlockingAudioTrack(Object p0, Object p1) {
    }
    public void play() {
    }
    public void release() {
    }
    public void stop() {
    }
    public void write(byte[] p0) {
    }
    public Object write(Object p0, Object p1) {
        return null;
    }
}
