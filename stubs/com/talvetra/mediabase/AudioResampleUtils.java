// Stand-in for the media base SDK (audio players; not served): only the members this app calls; nothing is played.
package com.talvetra.mediabase;

public class AudioResampleUtils {
    public AudioResampleUtils() {
    }
    public Object initResampleInfo(Object srcSampleRate, Object srcChannels, Object srcBits, Object dstSampleRate, Object dstChannels, Object dstBits) {
        return null;
    }
    public java.nio.ByteBuffer resamplePcmData(byte[] data) {
        return null;
    }
    public java.nio.ByteBuffer resamplePcmData(byte[] data, int samples) {
        return null;
    }
}
