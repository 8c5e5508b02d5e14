package com.core.glcore.util;

public interface FaceRigHandler {
    default java.io.File getInstance() {
        return null;
    }
    default byte[] onAssembleFaceRigFeature() {
        return null;
    }
    default void onFaceDetect(int faceCount) {
    }
    default void onFaceRigStatusChanged(boolean enabled, com.core.glcore.util.FaceRigHandler.FaceRigAnim anim) {
    }
    default void onFaceRigStatusChanged(boolean enabled, Object anim) {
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
    default void onSaveFadeRigFeature(byte[] data) {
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
