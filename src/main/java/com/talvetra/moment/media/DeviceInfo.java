package com.talvetra.moment.media;

/**
 * Small array helpers for the media code.
 */
public class DeviceInfo {

    /**
     * Copies as many values as both arrays hold from src into dst; a null array copies nothing.
     */
    public static void copyFloatArray(float[] dst, float[] src) {
        if (dst == null || src == null) {
            return;
        }
        System.arraycopy(src, 0, dst, 0, Math.min(dst.length, src.length));
    }
}
