package com.core.glcore.util;

public class BodyLandHelper {
    private static boolean mModelTypeAndPath;
    private static boolean mUseBodyLand;
    public BodyLandHelper() {
    }
    public static boolean isUseBodyLand() {
        return mUseBodyLand;
    }
    public static void process(com.core.glcore.cv.FrameBuffer frameBuffer) {
    }
    public static Object process(Object frameBuffer, Object params, Object bodyLandInfo) {
        return null;
    }
    public static void release() {
    }
    public static void setModelTypeAndPath(boolean modelTypeAndPath) {
        mModelTypeAndPath = modelTypeAndPath;
    }
    public static Object setModelTypeAndPath(Object p0, Object p1) {
        return null;
    }
    public static void setUseBodyLand(boolean useBodyLand) {
        mUseBodyLand = useBodyLand;
    }
}
