// @gen
package com.core.glcore.util;

public class ArrayUtils {
    public ArrayUtils() {
    }
    public static Object bunshin(byte[] p0) {
        return null;
    }
    public static Object bunshin(float[] p0) {
        return null;
    }
    public static Object bunshin(float[][] p0) {
        return null;
    }
    public static Object bunshin(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
