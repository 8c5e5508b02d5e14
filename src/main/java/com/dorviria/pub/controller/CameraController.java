/*
 * Wraps a camera capture source and exposes it through the public camera-control interface.
 * SourceFactory builds the source from the pipeline config and the pipeline's audio source. Each
 * constructor registers the source with the pipeline, selects it and opens the camera, and a
 * failed open is recorded in status. Almost every method forwards to the source behind a null
 * check, so once release has cleared the field, calls become no-ops or return fixed defaults.
 * Calls that change output size or stop and start capture also push the shared PipelineConfig to
 * the pipeline and refresh the source there.
 */
package com.dorviria.pub.controller;

import android.app.Activity;
import android.hardware.Camera;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.core.glcore.config.GlConfig;
import com.core.glcore.config.GlSize;
import com.core.glcore.cv.CvFrameListener;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.source.CameraSource;
import com.dorviria.pipline.MomoInterface.source.FilterCameraController;
import com.dorviria.pipline.MomoInterface.source.PipelineSource;
import com.dorviria.pipline.audio.AudioBuffer;
import com.dorviria.pipline.camera.CameraInput;
import com.dorviria.pipline.camera.CameraOptions;
import com.dorviria.pipline.camera.CameraStates;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.pipline.m.DataCallback;
import com.dorviria.pipline.m.FrameParams;
import com.dorviria.piplinemomoext.SourceFactory;

import java.util.List;

import project.android.imageprocessing.j.b_2;

/**
 * Controller接口实现 ——  相机控制
 */
public class CameraController extends BaseController implements com.dorviria.pub.api.control.CameraController {
    /**
     * Starts at 0 and is set to -1 when openCamera fails, so getStatus reports the failure.
     */
    int status = 0;

    /**
     * The capture source, also stored as the inherited source. Release sets it to null, and that
     * is the value every null guard below tests.
     */
    private FilterCameraController cameraPipeline;

    /**
     * Opens the camera bound to the given Activity. The source is added and selected before
     * openCamera runs, so it is part of the pipeline even when opening fails and status becomes
     * -1.
     */
    public CameraController(@NonNull PipelineConfig config,
                            MomoPipeline pipeline,
                            @NonNull GlConfig glconfig,
                            Activity act,
                            b_2 streamController
    ) {
        this.pipelineConfig = config;
        this.pipeline = pipeline;

        cameraPipeline = SourceFactory.createCameraSource(
                config,
                pipeline.getAudioSource(),
                streamController
        );

        this.source = cameraPipeline;
        this.pipeline.addSource(cameraPipeline);
        this.pipeline.selectSource(cameraPipeline);
        // A false result only sets status; the controller can still be used, for example to
        // release it.
        if (!cameraPipeline.openCamera(act, glconfig)) {
            status = -1;
        }
    }


    /**
     * Same setup as the Activity constructor, but the camera is opened from the integer argument
     * instead of from an Activity.
     */
    public CameraController(@NonNull PipelineConfig config,
                            MomoPipeline pipeline,
                            @NonNull GlConfig glconfig,
                            int i,
                            b_2 streamController
    ) {
        this.pipelineConfig = config;
        this.pipeline = pipeline;

        cameraPipeline = SourceFactory.createCameraSource(
                config,
                pipeline.getAudioSource(),
                streamController
        );

        this.source = cameraPipeline;
        this.pipeline.addSource(cameraPipeline);
        this.pipeline.selectSource(cameraPipeline);
        if (!cameraPipeline.openCamera(i, glconfig)) {
            status = -1;
        }
    }


    /**
     * Empty: audio buffers passed to this controller are dropped.
     */
    @Override
    public void onAudioBuffer(AudioBuffer audioBuffer) {

    }

    @Override
    public Camera getCamera() {
        if (cameraPipeline == null) {
            return null;
        }

        return cameraPipeline.getCamera();
    }

    @Override
    public void start() {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.start();
    }

    /**
     * The activity argument is not read. The source is configured with 0 and glconfig, and then
     * the pipeline is asked to refresh this source.
     */
    @Override
    public void configure(Activity activity, GlConfig glconfig) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.configure(0, glconfig);
        pipeline.refreshSource(cameraPipeline);
    }

    @Override
    public void setMirrored(boolean mirrored) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.setMirrored(mirrored);
    }

    @Override
    public void halt() {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.halt();
    }

    @Override
    public void setCameraIndex(int cameraIndex) {
        if (cameraPipeline != null) {
            cameraPipeline.setCameraIndex(cameraIndex);
        }
    }

    @Override
    public CameraOptions getFilterChain() {
        // Returns null once the source has been released.
        return cameraPipeline != null ? cameraPipeline.getCameraOptions() : null;
    }

    @Override
    public void setIntensity(float intensity) {
        if (null != cameraPipeline) {
            cameraPipeline.setIntensity(intensity);
        }
    }

    /**
     * Same as configure with no Activity, which configure does not read anyway.
     */
    @Override
    public void applyDefaults(GlConfig config) {
        configure(null, config);
    }

    @Override
    public void setFrameListener(CvFrameListener listener) {

        if (cameraPipeline != null) {
            cameraPipeline.setFrameListener(listener);
        }
    }

    @Override
    public void setStateListener(CameraStates.StateListener listener) {

        if (cameraPipeline != null) {
            cameraPipeline.setStateListener(listener);
        }
    }

    /**
     * Resizes output to the picture size. For example, a 1280x720 picture size sets outputWidth to
     * 1280 and outputHeight to 720 in the shared config. The config is then pushed to the
     * pipeline, the camera is reconfigured and the source is refreshed, in that order.
     */
    @Override
    public void reconfigure(@NonNull GlConfig config) {
        if (cameraPipeline == null || pipeline == null) {
            return;
        }
        // Any Exception or Error from these steps is caught and discarded. A failure partway
        // through leaves the earlier steps applied and reports nothing to the caller.
        try {
            if (pipelineConfig != null) {
                pipelineConfig.outputWidth = config.getPictureSize().getWidth();
                pipelineConfig.outputHeight = config.getPictureSize().getHeight();
            }
            pipeline.updateConfig(pipelineConfig);
            cameraPipeline.reconfigure(config);
            pipeline.refreshSource(cameraPipeline);
        } catch (Exception | Error e) {
        }

    }

    @Override
    public void setOrientation(int orientation) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.setOrientation(orientation);
    }

    @Override
    public void process(FrameParams params, DataCallback callback) {

        if (cameraPipeline != null) {
            cameraPipeline.process(params, callback);
        }
    }

    /**
     * Sizes output from the picture size of defaults, as reconfigure does, but then restarts
     * capture: the source is suspended, refreshed in the pipeline and started again.
     */
    @Override
    public void restart(@NonNull GlConfig defaults, @NonNull PipelineConfig config) {
        if (cameraPipeline == null || pipeline == null) {
            return;
        }
        try {
            if (pipelineConfig != null) {
                pipelineConfig.outputWidth = defaults.getPictureSize().getWidth();
                pipelineConfig.outputHeight = defaults.getPictureSize().getHeight();
            }
            pipeline.updateConfig(pipelineConfig);
            cameraPipeline.suspend();
            pipeline.refreshSource(cameraPipeline);
            cameraPipeline.start();
        } catch (Exception | Error e) {
        }
    }

    /**
     * Returns 0 once the source is released, so callers cannot tell that case from camera id 0.
     */
    @Override
    public int getCameraId() {

        if (cameraPipeline == null) {
            return 0;
        }
        return cameraPipeline.getCameraId();
    }

    /**
     * Reapplies the rotation kept in pipelineConfig.fpsLimit, which the setRotation of the image,
     * player and screen controllers writes. This class's setRotation forwards only and does not
     * update that field.
     */
    @Override
    public void syncRotation() {
        if (null != cameraPipeline) {
            cameraPipeline.setRotation(pipelineConfig.fpsLimit);
        }
    }

    @Override
    public void setFilters(List<String> q) {
        if (null != cameraPipeline) {
            cameraPipeline.setFilters(q);
        }
    }

    @Override
    public void setFilterType(int t) {
        if (null != cameraPipeline) {
            cameraPipeline.setFilterType(t);
        }
    }

    /**
     * Returns 0 filters when no source exists.
     */
    @Override
    public int getFilterCount() {
        if (null != cameraPipeline) {
            return cameraPipeline.getFilterCount();
        }
        return 0;
    }

    @Override
    public void setSmoothing(boolean smoothing) {
        if (null != cameraPipeline) {
            cameraPipeline.setSmoothing(smoothing);
        }
    }

    @Override
    public void setQuality(int Quality) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.setQuality(Quality);
    }

    /**
     * Touch focusing calls focusAt with no autofocus callback; call focusAt directly to be
     * notified when focusing completes.
     */
    @Override
    public void onTouch(MotionEvent event, int viewWidth, int viewHeight) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.focusAt(event, viewWidth, viewHeight, null);
    }

    /**
     * -1 means no source exists.
     */
    @Override
    public int getMode() {

        return cameraPipeline != null ? cameraPipeline.getMode() : -1;
    }

    /**
     * The cast requires the factory-created source to also be a CameraInput; otherwise it throws
     * ClassCastException. Returns null once released.
     */
    @Override
    public GlSize getSize(int viewWidth, int viewHeight) {
        if (cameraPipeline != null) {
            return ((CameraInput) cameraPipeline).getSize(viewWidth, viewHeight);
        }
        return null;
    }

    @Override
    public int getPreviewOrientation() {

        return cameraPipeline != null ? cameraPipeline.getPreviewOrientation() : -1;
    }

    @Override
    public void setHdr(boolean enabled) {
        if (null != cameraPipeline) {
            cameraPipeline.setHdr(enabled);
        }
    }

    @Override
    public boolean isReady() {
        if (cameraPipeline == null) {
            return false;
        }
        return cameraPipeline.isReady();
    }

    @Override
    public void setOption(boolean enabled, String key) {
        if (null != cameraPipeline) {
            cameraPipeline.setOption(enabled, key);
        }
    }

    @Override
    public void setRenderInfo(CameraOptions internalOpts) {
        if (null != cameraPipeline) {
            cameraPipeline.setCameraOptions(internalOpts);
        }
    }

    @Override
    public PipelineSource getPipeline() {
        return cameraPipeline;
    }

    /**
     * Only the null check involves the camera source. The given object is set as the pipeline's
     * filter, and any failure is discarded.
     */
    @Override
    public void attachSource(b_2 source) {
        if (cameraPipeline == null) {
            return;
        }
        try {
            pipeline.setFilter(source);
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void setActive(boolean active) {
        if (cameraPipeline == null) {
            return;
        }
        try {
            cameraPipeline.setActive(active);
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void setRotation(int rotation) {
        if (null != cameraPipeline) {
            cameraPipeline.setRotation(rotation);
        }
    }

    @Override
    public void setExposure(float exposure) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.setExposure(exposure);
    }

    @Override
    public boolean isRunning() {
        if (cameraPipeline == null) {
            return false;
        }
        return cameraPipeline.isRunning();
    }

    @Override
    public void setPreviewListener(CameraSource.CameraListener listener) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.setPreviewListener(listener);
    }

    @Override
    public void reset() {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.reset();
    }

    @Override
    public void setZoomLevel(float level) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.setZoomLevel(level);
    }

    @Override
    public void focusAt(MotionEvent event, int viewWidth, int viewHeight, Camera.AutoFocusCallback cb) {

        if (cameraPipeline != null) {
            cameraPipeline.focusAt(event, viewWidth, viewHeight, cb);
        }
    }

    @Override
    public void setWarpType(int type) {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.setWarpType(type);
    }

    @Override
    public void setTorch(boolean torchOn) {

        if (cameraPipeline != null) {
            cameraPipeline.setTorch(torchOn);
        }
    }

    @Override
    public void setAutoFocus(boolean autoFocus) {
        if (cameraPipeline != null) {
            cameraPipeline.setAutoFocus(autoFocus);
        }
    }

    @Override
    public void open() {
        if (cameraPipeline == null) {
            return;
        }
        cameraPipeline.open();
    }

    /**
     * 0 unless openCamera failed in a constructor, in which case it is -1; nothing resets it.
     */
    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Synchronized, so after one successful release a concurrent or later call sees the null field
     * and returns without closing or detaching again.
     */
    @Override
    public synchronized void release() {

        if (cameraPipeline == null) {
            return;
        }

        try {
            // The camera is closed before its pipeline node is detached, and clearing the field
            // then turns later calls into no-ops. If close or detach throws, the field stays set,
            // super.release is skipped and the failure is discarded.
            cameraPipeline.close();

            pipeline.getSourceNode(cameraPipeline).detach();
            cameraPipeline = null;
            super.release();
        } catch (Exception | Error e) {
        }
    }

    /**
     * Suspends capture without releasing the source, then asks the pipeline to refresh it. Only
     * Exceptions from the refresh are discarded.
     */
    @Override
    public void suspend() {
        if (cameraPipeline != null) {
            cameraPipeline.suspend();
        }
        try {
            pipeline.refreshSource(cameraPipeline);
        } catch (Exception e) {
        }
    }
}
