// @gen
package com.core.glcore.cv;

public interface FaceDetectFilter {
    Object COMPANION = null;
    Object it = null;
    default Object getHeight() {
        return null;
    }
    default Object getProgramId() {
        return null;
    }
    default Object getWidth() {
        return null;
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
