package com.core.glcore.util;

public class CameraHelper {
    public CameraHelper() {
    }
    public static Object seletecMatchSize(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
    public static com.core.glcore.config.GlSize seletecMatchSize(java.util.List<com.core.glcore.config.GlSize> p0) {
        return null;
    }
}
