package com.core.glcore.camera;

public interface CameraManager {
    default Object changeCamera(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    default Object focusOnArea(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    default void focusOnRect(android.graphics.Rect p0) {
    }
    default Object focusOnRect(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    default void focusOnTouch(double p0) {
    }
    default void focusOnTouch(float p0) {
    }
    default Object focusOnTouch(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
    default Object getCameraRotation() {
        return null;
    }
    default Object getExposureCompensation() {
        return null;
    }
    default Object getFrameRate() {
        return null;
    }
    default Object getMaxZoom() {
        return null;
    }
    default Object getMinZoom() {
        return null;
    }
    default Object getOrientation() {
        return null;
    }
    default Object isFrontCamera() {
        return null;
    }
    default Object isMirrored() {
        return null;
    }
    default Object isOpened() {
        return null;
    }
    default boolean isRecording() {
        return false;
    }
    default boolean isRotated() {
        return false;
    }
    default Object isStarted() {
        return null;
    }
    default Object openCamera(int p0) {
        return null;
    }
    default Object openCamera(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    default void pause() {
    }
    default boolean prepare(int p0) {
        return false;
    }
    default Object prepare(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    default void setCameraListener(com.dorviria.pipline.camera.CameraSource p0) {
    }
    default void setCameraListener(java.lang.Object p0) {
    }
    default Object setDisplayOrientation(int p0) {
        return null;
    }
    default Object setEnabled(boolean p0) {
        return null;
    }
    default Object setErrorCallback(android.hardware.Camera.ErrorCallback p0) {
        return null;
    }
    default void setErrorCallback(java.lang.Object p0) {
    }
    default Object setFilterPath(java.lang.Object p0) {
        return null;
    }
    default Object setPreviewCallback(com.core.glcore.camera.CameraManager.PreviewCallback p0) {
        return null;
    }
    default Object setPreviewTexture(android.graphics.SurfaceTexture p0) {
        return null;
    }
    default Object setZoom(int p0) {
        return null;
    }
    default void startPreview(int p0) {
    }
    default Object startPreview(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    default Object stopPreview() {
        return null;
    }
    default Object switchCamera(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }

    public interface CameraListener {
        default void onData(byte[] p0) {
        }
    }

    public interface PreviewCallback {
        default void setCamera(android.hardware.Camera p0) {
        }
    }
}
