// Stand-in for the media engine's audio decoder (native, not on this build): only the members the app calls.
package com.talvetra.moment.mediautils;

/** Decodes a music file into PCM over a time range; without a decoder no samples are ever read. */
public class AudioDecoder {

    public void setSource(String path) {
    }

    public void setRange(int startMs, int durationMs) {
    }

    public void setLooping(boolean looping) {
    }

    public void configure(int sampleRate, int channels, int bitsPerSample) {
    }

    public void start() {
    }

    public boolean readSamples(byte[] buffer, int size) {
        return false;
    }

    public void release() {
    }
}
