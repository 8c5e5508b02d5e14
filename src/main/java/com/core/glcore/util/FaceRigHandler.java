package com.core.glcore.util;

public interface FaceRigHandler {
    default java.io.File getInstance() {
        return null;
    }
    default byte[] onAssembleFaceRigFeature() {
        return null;
    }
    default void onFaceDetect(int p0) {
    }
    default void onFaceRigStatusChanged(boolean p0, com.core.glcore.util.FaceRigHandler.FaceRigAnim p1) {
    }
    default void onFaceRigStatusChanged(boolean p0, Object p1) {
    }
    default byte[] onLoadFaModel() {
        return null;
    }
    default byte[] onLoadFaceRigModel() {
        return null;
    }
    default byte[] onLoadFdModel() {
        return null;
    }
    default void onSaveFadeRigFeature(byte[] p0) {
    }
    default void onStartFaceRigModel() {
    }
    default void onStopFaceRigModel() {
    }

    public static class FaceRigAnim {
        public FaceRigAnim() {
        }
    }
}
