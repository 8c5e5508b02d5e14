// @gen
package com.core.glcore.util;

public class ImageUtils {
    public ImageUtils() {
    }
    public static Object decodeMMCVImage(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void decodeMMCVImage2(com.core.glcore.cv.FrameBuffer p0) {
    }
    public static Object decodeMMCVImage2(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object getBitmapDegree(java.lang.Object p0) {
        return null;
    }
    public static Object saveImage(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
