// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.audio;

public class NonBlockingAudioTrack {
    public NonBlockingAudioTrack() {
    }
    public NonBlockingAudioTrack(Object sampleRate, Object channels) {
    }
    public void play() {
    }
    public void release() {
    }
    public void stop() {
    }
    public void write(byte[] data) {
    }
    public Object write(Object data, Object length) {
        return null;
    }
}
