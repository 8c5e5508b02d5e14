package com.core.glcore.util;

/**
 * Copies of the arrays a frame result carries, so a cloned result shares nothing with the source.
 */
public class ArrayUtils {

    public static byte[] bunshin(byte[] src) {
        return src == null ? null : src.clone();
    }

    public static int[] bunshin(int[] src) {
        return src == null ? null : src.clone();
    }

    public static float[] bunshin(float[] src) {
        return src == null ? null : src.clone();
    }

    public static float[][] bunshin(float[][] src) {
        if (src == null) return null;
        float[][] copy = new float[src.length][];
        for (int i = 0; i < src.length; i++) {
            copy[i] = bunshin(src[i]);
        }
        return copy;
    }

    /**
     * Copies at most maxCount rows.
     */
    public static float[][] bunshin(float[][] src, int maxCount) {
        if (src == null) return null;
        int n = Math.min(src.length, Math.max(0, maxCount));
        float[][] copy = new float[n][];
        for (int i = 0; i < n; i++) {
            copy[i] = bunshin(src[i]);
        }
        return copy;
    }
}
