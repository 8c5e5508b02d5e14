package com.core.glcore.cv;

public interface FaceDetectFilter {
    Object COMPANION = null;
    default int getHeight() {
        return 0;
    }
    default int getProgramId() {
        return 0;
    }
    default int getWidth() {
        return 0;
    }
    default void prepareDrawList(java.util.List<java.lang.Object> p0) {
    }
    default Object registerProgram(java.lang.Object p0) {
        return null;
    }
    default Object setDrawList(java.lang.Object p0) {
        return null;
    }
    default void setFaceParameters(java.lang.Object p0) {
    }
    default void setMMCVInfo(com.core.glcore.cv.FrameResult p0) {
    }
    default Object setMMCVInfo(java.lang.Object p0) {
        return null;
    }
    default Object uniformTexture() {
        return null;
    }
    default Object varyingTexCoord() {
        return null;
    }
}
