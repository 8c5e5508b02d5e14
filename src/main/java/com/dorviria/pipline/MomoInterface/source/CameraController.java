/*
 * Declares a camera that is also a pipeline MediaSource and a TimingInfo, so one object both
 * produces frames for a PipelineFilter and controls the device. It covers opening and releasing
 * the camera, preview start and stop, switching, zoom, focus, exposure, ISO, flash and torch, plus
 * beauty, warp, smoothing, mirroring and face-detection hooks. Frames and readiness are reported
 * through the nested CameraListener, and preview frames can also be tapped with
 * addPreviewCallback.
 */
package com.dorviria.pipline.MomoInterface.source;

import com.dorviria.pipline.MomoInterface.MomoPipeline;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.core.glcore.camera.CameraDevice;
import com.core.glcore.config.CameraConfig;
import com.core.glcore.config.GlConfig;
import com.core.glcore.cv.FrameRenderer;
import com.core.glcore.cv.FrameResult;
import com.dorviria.pipline.MomoInterface.control.TimingInfo;
import com.dorviria.pipline.PipelineFilter;
import com.dorviria.pipline.camera.CameraOptions;
import com.dorviria.pipline.camera.FaceDetection;

import java.util.List;

public interface CameraController extends MediaSource, TimingInfo {
    void setFlashModes(List<String> flashModes);

    void setFlashMode(boolean isSupported, String flashMode);

    void addPreviewCallback(CameraDevice.PreviewCallback previewCallback);

    /**
     * Set through setCameraListener; onFrame delivers a FrameResult and onPrepared signals
     * readiness.
     */
    interface CameraListener {
        void onFrame(FrameResult result);

        void onPrepared();
    }

    void setRotation(int rotation);

    boolean isFrontCamera();

    void switchCamera();

    void setZoom(int zoom);

    void setCameraConfig(int id, CameraConfig config);

    CameraOptions getCameraInfo();

    void setCameraSetting(CameraOptions cameraOptions);

    int getCameraState();

    /**
     * Returns the android.hardware.Camera object from the older camera API, so callers get the
     * device handle itself.
     */
    Camera getCamera();

    int getCameraId();

    boolean isPreviewing();

    void setAutoFocus(boolean autoFocus);

    void setRenderer(FrameRenderer renderer);

    void setFaceListener(FaceDetection.FaceListener listener);

    void setMirror(boolean mirror);

    void setBeautyLevel(int level);

    void setWarpType(int warpType);

    void setSmoothLevel(float smoothLevel);

    void startPreview();

    void closeCamera();

    void setLock(boolean state);

    /**
     * Two overloads: one takes an Activity and the other a camera id. Both take a GlConfig and
     * return a boolean for whether the camera opened.
     */
    boolean openCamera(Activity activity, GlConfig config);

    boolean openCamera(int cameraId, GlConfig config);

    boolean checkConfig(int id, CameraConfig config);

    void releaseCamera();

    void setExposure(float exposure);

    void setFlash(boolean restore);

    void toggleFlash();

    void setCameraListener(CameraListener callback);

    void focusAt(MotionEvent event, int width, int height, Camera.AutoFocusCallback callback);

    boolean isSupportFlash();

    void setISO(int position);

    void stopPreview();

    void setStabilization(boolean stabilization);

    void setTorch(boolean torch);

    /**
     * Redeclares MediaSource.setOutput with the same signature, so one implementation serves both
     * interfaces.
     */
    @Override
    void setOutput(PipelineFilter filter);

    int getMaxZoom();

    void setPreviewConfig(CameraConfig config);

    int getZoomLevel();
}
