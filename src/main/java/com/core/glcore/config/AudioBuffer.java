package com.core.glcore.config;

public class AudioBuffer {
    public AudioBuffer() {
    }
    public AudioBuffer(java.lang.Object p0) {
    }
    public byte[] array() {
        return null;
    }
    public Object fill(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4) {
        return null;
    }
}
