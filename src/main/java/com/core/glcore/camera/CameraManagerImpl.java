package com.core.glcore.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.GlConfig;
import com.core.glcore.config.GlSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera manager of the older camera API. No camera device is opened in this build: opening
 * reports failure and no preview sizes are known.
 */
public class CameraManagerImpl extends StubCameraManager {
    private SurfaceTexture outputTexture;
    private int focusMode;
    private int rotation;

    public CameraManagerImpl(CameraConfig config) {
        super(config);
    }

    /** No camera is opened in this build, so no preview size is known. */
    public static List<GlSize> getSupportedPreviewSizes(Context context, int cameraType) {
        return new ArrayList<>();
    }

    public void setCameraConfig(int cameraId, GlConfig config) {
        this.cameraId = cameraId;
        this.glConfig = config;
    }

    public void setPreviewConfig(int cameraId, GlConfig config) {
        setCameraConfig(cameraId, config);
    }

    public void setOutputTexture(SurfaceTexture texture) {
        this.outputTexture = texture;
    }

    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public boolean isFocusing() {
        return false;
    }

    public boolean isPreviewing() {
        return false;
    }

    public void autoFocus(Rect area, Camera.AutoFocusCallback callback) {
        focusOnRect(area, callback);
    }

    public void startPreview() {
    }

    public void switchCamera() {
        switchCamera(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT, glConfig);
    }

    public void closeCamera() {
        stopPreview();
    }

    public void releaseCamera() {
        closeCamera();
    }

    public void release() {
        releaseCamera();
        outputTexture = null;
        cameraListener = null;
        previewCallback = null;
        errorCallback = null;
    }
}
