package com.core.glcore.util;

public class SegmentHelper {
    private static int mHeight;
    private static boolean mIsFrontCamera;
    private static String mModelPath;
    private static int mRestoreDegree;
    private static int mRotateDegree;
    private static int mWidth;
    public SegmentHelper() {
    }
    public static int getRestoreDegree() {
        return mRestoreDegree;
    }
    public static int getRotateDegree() {
        return mRotateDegree;
    }
    public static boolean isFrontCamera() {
        return mIsFrontCamera;
    }
    /**
     * Segments the frame and returns the background colour to draw behind the person; without a
     * segmentation engine nothing is segmented and the background stays 0 (transparent).
     */
    public static int process(com.core.glcore.cv.FrameBuffer frameBuffer, com.core.glcore.cv.ProcessParams params, com.core.glcore.cv.FrameResult frameResult) {
        return 0;
    }
    public static com.welnotec.segmentation.SegmentationInfo processInfo(com.core.glcore.cv.FrameBuffer frameBuffer) {
        return null;
    }
    public static com.welnotec.segmentation.SegmentationInfo processInfo(com.core.glcore.cv.FrameBuffer frameBuffer, com.core.glcore.cv.ProcessParams params) {
        return null;
    }
    public static void release() {
    }
    public static void setHeight(int height) {
        mHeight = height;
    }
    public static void setIsFrontCamera(boolean frontCamera) {
        mIsFrontCamera = frontCamera;
    }
    public static void setModelPath(String modelPath) {
        mModelPath = modelPath;
    }
    public static void setRestoreDegree(int restoreDegree) {
        mRestoreDegree = restoreDegree;
    }
    public static void setRotateDegree(int rotateDegree) {
        mRotateDegree = rotateDegree;
    }
    public static void setWidth(int width) {
        mWidth = width;
    }
}
