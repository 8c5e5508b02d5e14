package com.dorviria.pub.api.control;

public interface CameraController {
    default void applyDefaults(com.core.glcore.config.GlConfig glConfig) {
    }
    default void attachSource(project.android.imageprocessing.j.b_2 p0) {
    }
    default void configure(android.app.Activity activity, com.core.glcore.config.GlConfig glConfig) {
    }
    default void focusAt(android.view.MotionEvent event, int p1, int p2, android.hardware.Camera.AutoFocusCallback callback) {
    }
    default android.hardware.Camera getCamera() {
        return null;
    }
    default int getCameraId() {
        return 0;
    }
    default int getFilterCount() {
        return 0;
    }
    default com.dorviria.pipline.camera.CameraOptions getFilterChain() {
        return null;
    }
    default int getMode() {
        return 0;
    }
    default int getPreviewOrientation() {
        return 0;
    }
    default com.core.glcore.config.GlSize getSize(int p0, int p1) {
        return null;
    }
    default int getStatus() {
        return 0;
    }
    default void halt() {
    }
    default boolean isReady() {
        return false;
    }
    default boolean isRunning() {
        return false;
    }
    default void onAudioBuffer(com.dorviria.pipline.audio.AudioBuffer buffer) {
    }
    default void onTouch(android.view.MotionEvent event, int p1, int p2) {
    }
    default void open() {
    }
    default void process(com.dorviria.pipline.m.FrameParams params, com.dorviria.pipline.m.DataCallback callback) {
    }
    default void reconfigure(com.core.glcore.config.GlConfig glConfig) {
    }
    default void reset() {
    }
    default void restart(com.core.glcore.config.GlConfig glConfig, com.dorviria.pipline.l.PipelineConfig pipelineConfig) {
    }
    default void setActive(boolean active) {
    }
    default void setAutoFocus(boolean autoFocus) {
    }
    default void setCameraIndex(int cameraIndex) {
    }
    default void setExposure(float exposure) {
    }
    default void setFilterType(int filterType) {
    }
    default void setFilters(java.util.List<String> filters) {
    }
    default void setFrameListener(com.core.glcore.cv.CvFrameListener frameListener) {
    }
    default void setHdr(boolean hdr) {
    }
    default void setIntensity(float intensity) {
    }
    default void setMirrored(boolean mirrored) {
    }
    default void setOption(boolean p0, String p1) {
    }
    default void setOrientation(int orientation) {
    }
    default void setQuality(int quality) {
    }
    default void setRenderInfo(com.dorviria.pipline.camera.CameraOptions renderInfo) {
    }
    default void setSmoothing(boolean smoothing) {
    }
    default void setTorch(boolean torch) {
    }
    default void setWarpType(int warpType) {
    }
    default void setZoomLevel(float zoomLevel) {
    }
    default void start() {
    }
    default void suspend() {
    }
}
