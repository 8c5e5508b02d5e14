package com.dorviria.xscan.utils;

public class IoUtils {
    public IoUtils() {
    }
    public static void closeQuietly(java.io.InputStream p0) {
    }
    public static Object encodeFeature(byte[] p0) {
        return null;
    }
    public static Object encodeToString(byte[] p0) {
        return null;
    }
    public static Object getAppVersion() {
        return null;
    }
    public static Object getDeviceId() {
        return null;
    }
    public static Object getPlatform() {
        return null;
    }
}
