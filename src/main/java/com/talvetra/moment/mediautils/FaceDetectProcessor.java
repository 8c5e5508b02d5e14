/*
 * Runs face detection on camera preview frames through a VideoProcessor whose models load lazily.
 * setModelPaths supplies the two model files, and the next processFrame queues one background
 * load. After a failure, later frames retry the load, and only the first failure is reported
 * through the error callback. applyFrameConfig fills the FrameBuffer and ProcessParams that
 * processFrame then hands to the processor. release frees the processors, first reporting the time
 * elapsed since the first load failure if no load is pending.
 */
package com.talvetra.moment.mediautils;

import android.hardware.Camera;
import android.text.TextUtils;

import app.task.thread.executor.TaskExecutor;

import com.galravan.mdlog.MDLog;
import com.core.glcore.config.CameraConfig;
import com.core.glcore.cv.FrameBuffer;
import com.core.glcore.cv.FrameResult;
import com.core.glcore.cv.ProcessParams;
import com.talvetra.moment.listener.VideoListeners;
import com.talvetra.moment.media.SdkVersion;
import com.welnotec.beauty.BeautyProcessor;
import com.welnotec.videoprocessor.VideoParams;
import com.welnotec.videoprocessor.VideoProcessor;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * FaceDetect image process
 */
public class FaceDetectProcessor {

    private VideoProcessor videoProcessor;

    /**
     * Set when new model paths differ from the old ones, so the loader task releases the existing
     * processor before loading.
     */
    private boolean needReload;

    private List<String> modelPaths = null;
    private boolean modelLoaded = false;

    private VideoListeners.ErrorCallback2 callback = null;

    private BeautyProcessor beautyProcessor = null;

    /**
     * Keeps frames from queuing a load while one is requested. The loader task clears it on
     * failure, and setModelPaths clears it to reopen loading on the next frame.
     */
    private volatile boolean loadRequested = false;

    private int beautyLevel = 0;

    /**
     * Limits the 1009 error to the first failed load. failStartTime records when that happened,
     * for the report in release.
     */
    private boolean errorReported = false;

    private long failStartTime = 0;

    public void release() {
        // Fires only when a load has failed before and no load is currently requested. It reports
        // how long ago the first failure happened.
        if (callback != null && !loadRequested && failStartTime != 0) {
            String msg = "Load face Detect mode always failed !!! CostTime:" + (System.currentTimeMillis() - failStartTime);
            callback.onError(1010, msg);
            MDLog.e("ImageProcess", msg);
        }

        if (videoProcessor != null) {
            videoProcessor.Release();
            videoProcessor = null;
        }

        if (beautyProcessor != null) {
            beautyProcessor.Release();
            beautyProcessor = null;
        }

        if (null != callback) {
            callback = null;
        }

        MDLog.i("ImageProcess", "FaceDetectProcessor release !!!");
    }

    public void applyFrameConfig(CameraConfig config, byte[] imageBytes, FrameBuffer buffer,
                                 ProcessParams params, int rotateDegree,
                                 boolean fliped, int faceBeautyMode, float gWhitenStrength, float gSharpen,
                                 boolean isFaceTrack, boolean isBodyTrack, boolean isSoftEnable,
                                 boolean toFastModel, boolean isAppMonitorTagON) {
        // buffer
        buffer.setFormat(17);
        buffer.setWidth(config.previewWidth);
        buffer.setHeight(config.previewHeight);
        buffer.setData(ByteBuffer.wrap(imageBytes).array());
        buffer.setDataLength(imageBytes.length);
        buffer.setStride(config.previewWidth);

        // image process
        int sensorOrientation;
        // The camera type is fixed to the front camera, regardless of config.
        int CameraType  = Camera.CameraInfo.CAMERA_FACING_FRONT;

        sensorOrientation = config.sensorOrientation;
        // A sensor orientation of 0 falls back to the display rotation. Otherwise the value is 270
        // minus the sensor angle, so 90 gives 180 and 270 gives 0.
        params.setCameraRotation( sensorOrientation == 0 ? rotateDegree : 270-sensorOrientation );
        params.setCameraType(CameraType);
        params.setRotateDegree(rotateDegree);
        params.setFlipShow(fliped);
        params.setFaceDetect(true);
        params.setAsync(false);
        params.setDebug(false);
        params.setBeautyMode(faceBeautyMode);
        params.setWhitenStrength(gWhitenStrength);
        params.setBeautyLevel(beautyLevel);
        // Sharpening is turned off whenever soft mode is enabled.
        if(isSoftEnable){
            params.setSharpen(0);
        } else {
            params.setSharpen(gSharpen);
        }

        params.setFaceTrack(isFaceTrack);
        params.setBodyTrack(isBodyTrack);
        // face 检测参数
        params.setDetectAngle(45.0);
        params.setDetectMaxSize(2000.0);
        params.setDetectMinRatio(0.01);

        boolean khRemoveJitterON = false;
        params.setRemoveJitter(khRemoveJitterON);

        // When SdkVersion.isBelowAndroidO is true, the frame gets low-performance mode, a model
        // type chosen by toFastModel, and a frame interval of 15 instead of 8.
        boolean isSmallMemory = SdkVersion.isBelowAndroidO();

        if(isSmallMemory) {
            params.setLowPerformance(true);
            params.setModelType(toFastModel ? 0 : 2);
            params.getVideoParams().frame_interval_ = 15;
        }
        else
        {
            params.getVideoParams().frame_interval_ = 8;
        }

        if(faceBeautyMode == 103 || faceBeautyMode == 104){
            params.setSkinEnabled(false);
        }

        params.setMonitorEnabled(isAppMonitorTagON);

    }

    public void processFrame(final FrameBuffer buffer, ProcessParams params, FrameResult result, int frameIndex) {

        // Lazy load
        if (modelPaths != null && modelPaths.size() == 2) {
            if(!loadRequested) {
                loadRequested = true;
                TaskExecutor.execute(2, new Runnable() {

                    @Override
                    public void run() {
                        // A pending reload discards the old processor and builds a new one before
                        // the new paths are loaded.
                        if(needReload && videoProcessor != null)
                        {
                            videoProcessor.Release();
                            videoProcessor = null;
                            needReload = false;
                        }

                        if( videoProcessor == null )
                        {
                            videoProcessor = new VideoProcessor();
                        }

                        if (!videoProcessor.LoadModel(modelPaths.get(0), modelPaths.get(1))) {
                            // Clearing the flag lets the next frame queue another attempt.
                            loadRequested = false;
                            if(callback != null && !errorReported)
                            {
                                errorReported = true;
                                failStartTime = System.currentTimeMillis();
                                callback.onError(1009, "Load face Detect mode failed !!!");
                            }

                            MDLog.e("ImageProcess","Load face Detect mode failed !!!" );
                        }
                    }
                });
            }
        }

        // Frames are skipped until a processor exists, and the frame index is recorded only when
        // processing succeeds.
        if ( videoProcessor != null && videoProcessor.ProcessFrame(buffer.getFrame(),
                (VideoParams)params.getVideoParams() ,result.getVideoInfo()))
        {
            result.setFrameIndex(frameIndex);
        }
    }

    public void setCallback(VideoListeners.ErrorCallback2 callback) {
        this.callback = callback;
    }

    public void setModelPaths(List<String> modelPaths) {
        // A reload is flagged only when both the old and new lists hold two paths and either path
        // changed. Loading is re-requested on every call, even with the same paths.
        if(this.modelPaths != null && this.modelPaths.size() == 2 && modelPaths != null && modelPaths.size() == 2)
        {
            if(!TextUtils.equals(modelPaths.get(0),this.modelPaths.get(0)) ||
                    !TextUtils.equals(modelPaths.get(1),this.modelPaths.get(1)))
            {
                needReload = true;
                loadRequested = false;
            }
        }

        this.modelPaths = modelPaths;
        loadRequested = false;
        MDLog.i("ImageProcess", "FaceDetectProcess faceDetectModelPath = " + modelPaths);
    }

    public void setBeautyLevel(boolean beautyFlag) {
        if(beautyFlag) {
            // The flag maps to beauty level 2 or 0, which applyFrameConfig passes on with each
            // frame.
            beautyLevel = 2;
        } else {
            beautyLevel = 0;
        }
    }

}
