package com.core.glcore.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.config.GlConfig;

/**
 * One camera as the pipelines see it: opened and prepared for a config, previewing into a texture,
 * handing frames to a listener, and answering what it knows about itself.
 */
public interface CameraManager {
    boolean prepare(int cameraId, GlConfig config);

    boolean openCamera(int cameraId, GlConfig config);

    void startPreview(int cameraId, GlConfig config);

    boolean startPreview(SurfaceTexture texture);

    boolean setPreviewTexture(SurfaceTexture texture);

    void stopPreview();

    void pause();

    void changeCamera(int cameraId, GlConfig config);

    void switchCamera(int cameraId, GlConfig config);

    void setCameraListener(CameraListener listener);

    void setPreviewCallback(PreviewCallback callback);

    void setErrorCallback(Camera.ErrorCallback callback);

    void setEnabled(boolean enabled);

    void setZoom(int zoom);

    void setDisplayOrientation(int degrees);

    void setFilterPath(String path);

    void focusOnRect(Rect rect, Camera.AutoFocusCallback callback);

    void focusOnArea(Rect rect, Camera.AutoFocusCallback callback);

    void focusOnTouch(double x, double y, int width, int height);

    int getCameraRotation();

    /** One of Camera.CameraInfo.CAMERA_FACING_BACK / CAMERA_FACING_FRONT. */
    int getCameraFacing();

    int getMaxZoom();

    int getMinZoom();

    int getOrientation();

    int getFrameRate();

    int getExposureCompensation();

    boolean isFrontCamera();

    boolean isMirrored();

    boolean isStarted();

    boolean isOpened();

    boolean isRecording();

    boolean isRotated();

    public interface CameraListener {
        default void onData(byte[] data) {
        }
    }

    public interface PreviewCallback {
        default void setCamera(android.hardware.Camera camera) {
        }
    }
}
