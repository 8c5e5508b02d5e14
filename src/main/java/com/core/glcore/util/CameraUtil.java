package com.core.glcore.util;

public class CameraUtil {
    public CameraUtil() {
    }
    public static Object reScaleSize(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public static Object rescalAspectRatio(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public static Object rescalAspectRatio(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
}
