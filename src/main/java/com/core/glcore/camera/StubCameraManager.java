package com.core.glcore.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.GlConfig;

/**
 * A camera manager without a device behind it (EGL-only environments and this build): it keeps what it
 * is given, opens nothing, and reports that preparing and opening failed.
 */
public class StubCameraManager implements CameraManager {
    protected CameraConfig cameraConfig;
    protected GlConfig glConfig;
    protected int cameraId;
    protected CameraListener cameraListener;
    protected PreviewCallback previewCallback;
    protected Camera.ErrorCallback errorCallback;
    protected SurfaceTexture previewTexture;
    protected boolean enabled = true;
    protected int zoom;
    protected int displayOrientation;
    protected String filterPath;

    public StubCameraManager() {
    }

    public StubCameraManager(CameraConfig config) {
        this.cameraConfig = config;
    }

    @Override
    public boolean prepare(int cameraId, GlConfig config) {
        this.cameraId = cameraId;
        this.glConfig = config;
        return false;
    }

    @Override
    public boolean openCamera(int cameraId, GlConfig config) {
        return prepare(cameraId, config);
    }

    @Override
    public void startPreview(int cameraId, GlConfig config) {
        this.cameraId = cameraId;
        this.glConfig = config;
    }

    @Override
    public boolean startPreview(SurfaceTexture texture) {
        return setPreviewTexture(texture);
    }

    @Override
    public boolean setPreviewTexture(SurfaceTexture texture) {
        this.previewTexture = texture;
        return false;
    }

    @Override
    public void stopPreview() {
        previewTexture = null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void changeCamera(int cameraId, GlConfig config) {
        stopPreview();
        prepare(cameraId, config);
    }

    @Override
    public void switchCamera(int cameraId, GlConfig config) {
        changeCamera(cameraId, config);
    }

    @Override
    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    @Override
    public void setPreviewCallback(PreviewCallback callback) {
        this.previewCallback = callback;
    }

    @Override
    public void setErrorCallback(Camera.ErrorCallback callback) {
        this.errorCallback = callback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        this.displayOrientation = degrees;
    }

    @Override
    public void setFilterPath(String path) {
        this.filterPath = path;
    }

    @Override
    public void focusOnRect(Rect rect, Camera.AutoFocusCallback callback) {
    }

    @Override
    public void focusOnArea(Rect rect, Camera.AutoFocusCallback callback) {
        focusOnRect(rect, callback);
    }

    @Override
    public void focusOnTouch(double x, double y, int width, int height) {
    }

    @Override
    public int getCameraRotation() {
        return 0;
    }

    @Override
    public int getCameraFacing() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public int getMaxZoom() {
        return 0;
    }

    @Override
    public int getMinZoom() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return displayOrientation;
    }

    @Override
    public int getFrameRate() {
        return 0;
    }

    @Override
    public int getExposureCompensation() {
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        return getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public boolean isMirrored() {
        return isFrontCamera();
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public boolean isOpened() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isRotated() {
        int rotation = getCameraRotation();
        return rotation == 90 || rotation == 270;
    }
}
