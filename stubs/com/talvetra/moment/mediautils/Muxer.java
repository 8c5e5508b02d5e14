// Stand-in for the media engine's recording muxer (native, not on this build): only the members the app calls.
package com.talvetra.moment.mediautils;

/** Writes the recorded audio and video into a file; without a codec nothing is written. */
public class Muxer {

    /** Told of the muxer's progress (never, on this build). */
    public interface Callback {
    }

    public void init(int sampleRate, int bitsPerSample, int channels, int bitRate) {
    }

    public void setCallback(Callback callback) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }
}
