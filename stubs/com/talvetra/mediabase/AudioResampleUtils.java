// Stand-in for the media base SDK (audio players; not served): only the members this app calls; nothing is played.
package com.talvetra.mediabase;

public class AudioResampleUtils {
    public AudioResampleUtils() {
    }
    public Object initResampleInfo(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5) {
        return null;
    }
    public java.nio.ByteBuffer resamplePcmData(byte[] p0) {
        return null;
    }
    public java.nio.ByteBuffer resamplePcmData(byte[] p0, int p1) {
        return null;
    }
}
