package com.core.glcore.util;

public class BodyLandHelper {
    private static boolean mModelTypeAndPath;
    private static boolean mUseBodyLand;
    public BodyLandHelper() {
    }
    public static boolean isUseBodyLand() {
        return mUseBodyLand;
    }
    public static void process(com.core.glcore.cv.FrameBuffer p0) {
    }
    public static Object process(Object p0, Object p1, Object p2) {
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
