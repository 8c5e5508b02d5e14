package com.core.glcore.camera;

public class CameraManagerImpl {
    private int mCameraConfig;
    private int mFocusMode;
    private android.graphics.SurfaceTexture mOutputTexture;
    private com.dorviria.pipline.camera.CameraTexturePipeline mPreviewCallback;
    private int mPreviewConfig;
    private android.graphics.SurfaceTexture mPreviewTexture;
    private int mRotation;
    public CameraManagerImpl() {
    }
    public CameraManagerImpl(com.core.glcore.config.CameraConfig p0) {
    }
    public void autoFocus(android.graphics.Rect p0) {
    }
    public Object autoFocus(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void closeCamera() {
    }
    public Object getCameraId() {
        return null;
    }
    public Object getCameraRotation() {
        return null;
    }
    public Object getExposureCompensation() {
        return null;
    }
    public Object getMaxZoom() {
        return null;
    }
    /** No camera is opened in this build, so no preview size is known. */
    public static java.util.List<com.core.glcore.config.GlSize> getSupportedPreviewSizes(android.content.Context context, int cameraType) {
        return new java.util.ArrayList<>();
    }
    public Object getZoomLevel() {
        return null;
    }
    public boolean isFocusing() {
        return false;
    }
    public boolean isFrontCamera() {
        return false;
    }
    public boolean isPreviewing() {
        return false;
    }
    public boolean isRecording() {
        return false;
    }
    public boolean openCamera(int p0) {
        return false;
    }
    public Object openCamera(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void release() {
    }
    public void releaseCamera() {
    }
    public void setCameraConfig(int p0) {
        mCameraConfig = p0;
    }
    public Object setCameraConfig(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setFocusMode(int p0) {
        mFocusMode = p0;
    }
    public void setOutputTexture(android.graphics.SurfaceTexture p0) {
        mOutputTexture = p0;
    }
    public void setPreviewCallback(com.dorviria.pipline.camera.CameraTexturePipeline p0) {
        mPreviewCallback = p0;
    }
    public void setPreviewConfig(int p0) {
        mPreviewConfig = p0;
    }
    public Object setPreviewConfig(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setPreviewTexture(android.graphics.SurfaceTexture p0) {
        mPreviewTexture = p0;
    }
    public void setRotation(int p0) {
        mRotation = p0;
    }
    public void startPreview() {
    }
    public void stopPreview() {
    }
    public void switchCamera() {
    }
}
