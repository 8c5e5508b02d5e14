// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class l0 {
    private byte[] data;
    public l0() {
    }
    public l0(byte[] data, long time, int channels) {
        this.data = data;
    }
    /** The frame's PCM bytes. */
    public byte[] d() {
        return data;
    }
}
