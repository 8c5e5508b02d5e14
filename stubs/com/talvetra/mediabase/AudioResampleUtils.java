// Stand-in for the media base SDK (audio players; not served): only the members this app calls; nothing is played.
package com.talvetra.mediabase;

public class AudioResampleUtils {
    public AudioResampleUtils() {
    }
    public Object initResampleInfo(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5) {
        return null;
    }
    public java.nio.ByteBuffer resamplePcmData(byte[] p0) {
        return null;
    }
    public java.nio.ByteBuffer resamplePcmData(byte[] p0, int p1) {
        return null;
    }
}
