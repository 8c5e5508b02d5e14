package com.core.glcore.config;

public class AudioBuffer {
    public AudioBuffer() {
    }
    public AudioBuffer(Object size) {
    }
    public byte[] array() {
        return null;
    }
    public Object fill(Object p0, Object p1, Object p2, Object p3, Object p4) {
        return null;
    }
}
