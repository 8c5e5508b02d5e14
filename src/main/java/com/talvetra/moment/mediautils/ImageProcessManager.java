/*
 * Runs per-frame camera image analysis: each frame given to processImage is fed to the image
 * detect process, and then, when face detection or body warp is switched on, goes through face
 * detection (or the pet face recognizer in digimon mode), optional face-rig, segmentation and
 * beauty-score steps, then body landmarks and warp, with results gathered in one FrameResult.
 * Settings arrive through setters and are stored in fields that the next processed frame reads.
 * The camera config, restore degree and camera side are replaced on every processImage call, and
 * every helper derives rotation from them by the same rule. release tears down the owned
 * components, after which the setters that forward to them do nothing.
 */
package com.talvetra.moment.mediautils;

import android.graphics.ImageFormat;

import com.core.glcore.cv.FacerigResult;
import com.core.glcore.cv.FrameBuffer;
import com.core.glcore.cv.FrameResult;
import com.core.glcore.cv.ProcessParams;
import com.core.glcore.config.CameraConfig;
import com.core.glcore.util.BeautyScoreHelper;
import com.core.glcore.util.BodyLandData;
import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.FacerigHelper;
import com.core.glcore.util.SegmentHelper;
import com.galravan.mdlog.MDLog;
import com.talvetra.moment.listener.VideoListeners;
import com.talvetra.moment.media.ModelFileReader;
import com.welnotec.bodylandmark.BodyLandmarkPostInfo;
import com.welnotec.facerecog4pet.FaceRecog4Pet;
import com.welnotec.facerecog4pet.FaceRecog4PetInfo;
import com.welnotec.videoprocessor.VideoParams;
import common.task.thread.executor.TaskExecutor;

import java.nio.ByteBuffer;
import java.util.List;

public class ImageProcessManager {

    /**
     * Replaced by the config passed to each processImage call, so the constructor value only
     * serves until the first frame arrives.
     */
    CameraConfig cameraConfig;

    private String barenessImagePath;

    private BodyLandmarkPostInfo bodyLandmarkInfo;
    /**
     * When true, processFrame runs the pet face recognizer instead of the face detect processor
     * and clears the warp points on the result.
     */
    private boolean digimonMode;
    private FaceRecog4Pet faceRecognizer;
    private String barenessModelPath;
    private boolean activeFaceExpressionDetect;
    private boolean eyeClassicSwitch;
    private FaceDetectProcessor faceDetectProcessor;
    private ImageDetectProcess imageDetectProcess;
    private VideoListeners.FaceCallback faceCallback;
    /**
     * Guards faceDetectProcessor between detection in processFrame and teardown in release, which
     * both also synchronize on the manager itself.
     */
    protected Object lock = new Object();
    private boolean useDokiBeauty;
    /**
     * runFaceRecog only runs while this is true and clears it after delivering one feature, so
     * recognition stops until setNeedFeatureData re-arms it.
     */
    private boolean needFeatureData;
    private float faceThinScale;
    private float faceEyeScale;
    private int awlFaceType;
    /**
     * Wall-clock duration of the last processImage call, measured on the early null return as
     * well.
     */
    protected long processTimeMs;
    private boolean doFaceDetected;
    /**
     * Reused for every frame: processFrame hands it to the face steps, runSegment overwrites its
     * data and size from the result, and processBodyLand refills it from the body copy.
     */
    private FrameBuffer frameBuffer;
    private ProcessParams frameParams;
    /**
     * Cleared when a frame copy is handed to the executor and set again after the background run,
     * so frames arriving meanwhile skip the copy.
     */
    private boolean bodyCopyReady;
    /**
     * Copy buffer for background landmark work, reallocated only when a frame is larger than it,
     * so the task does not read the caller's array.
     */
    private byte[] bodyFrameCopy;


    protected VideoListeners.ResetCallback resetCallback;
    private VideoListeners.ReadyChecker readyChecker;

    private VideoListeners.FrameProvider frameProvider;

    /**
     * Body warp parameters passed to the warp processor on every warped frame; the scale factor
     * starts at 0.55 in the constructor.
     */
    private float bodyWarpWidth;
    private float bodyWarpScaleFactor;
    private float bodyWarpLegsLength;


    //segment
    private int restoreDegree;
    /**
     * Set on each processImage call together with restoreDegree, then copied into the segment,
     * body landmark and warp parameters.
     */
    private boolean frontCamera;

    private VideoListeners.ErrorCallback2 errorCallback;

    /**
     * Volatile so a change from another thread is seen by the next processFrame, which only
     * forwards it to the face detect processor.
     */
    private volatile boolean processEnabled;

    /**
     * Face detection, body warp and digimon mode all start off, so processImage returns null until
     * setDoFaceDetected or setNeedBodyWarp turns one on.
     */
    public ImageProcessManager(CameraConfig config) {
        digimonMode = false;
        needFeatureData = false;
        faceRecognizer = null;
        barenessModelPath = null;
        barenessImagePath = null;
        activeFaceExpressionDetect = false;
        eyeClassicSwitch = false;
        faceCallback = null;
        useDokiBeauty = false;
        faceThinScale = 0.0f;
        faceEyeScale = 0.0f;
        awlFaceType = 1;
        processTimeMs = 0;
        doFaceDetected = false;
        bodyCopyReady = true;
        bodyWarpWidth = 0;
        bodyWarpScaleFactor = 0.55f;
        bodyWarpLegsLength = 0;
        restoreDegree = 0;
        frontCamera = false;
        errorCallback = null;
        processEnabled = false;

        cameraConfig = config;
        //init processor
        faceDetectProcessor = new FaceDetectProcessor();

        imageDetectProcess = new ImageDetectProcess();
        frameBuffer = new FrameBuffer();
        frameParams = new ProcessParams(1);
        frameParams.setMode(1);
    }

    /**
     * Without a checker the face detect processor is told the pipeline is not ready.
     */
    private boolean isReady() {
        if (readyChecker == null) {
            return false;
        }
        return readyChecker.isReady();
    }


    /**
     * Runs on the executor thread. Rotation follows the shared rule: orientation 0 uses
     * restoreDegree, otherwise 270 minus orientation, so 90 gives 180 and 270 gives 0. The same
     * landmark info object is passed every time and is what processBodyWarp later hands to the
     * warp.
     */
    private void processBodyLand(byte[] frame) {
        ProcessParams params = new ProcessParams(5);
        frameBuffer.setFormat(ImageFormat.NV21);
        frameBuffer.setWidth(cameraConfig.width);
        frameBuffer.setHeight(cameraConfig.height);
        // wrap followed by array returns the same array object, so no copy is made here.
        frameBuffer.setData(ByteBuffer.wrap(frame).array());
        frameBuffer.setDataLength(frame.length);
        frameBuffer.setStride(cameraConfig.width);
        int rotationDegree = cameraConfig.orientation;
        if (rotationDegree == 0) {
            rotationDegree = restoreDegree;
        } else {
            rotationDegree = 270 - rotationDegree;
        }
        params.setRotateDegree(rotationDegree);
        params.setRestoreDegree(restoreDegree);
        params.setFrontCamera(frontCamera);
        params.setEnableFlip(true);

        if (bodyLandmarkInfo == null) {
            bodyLandmarkInfo = new BodyLandmarkPostInfo();
        }
        BodyLandHelper.process(frameBuffer, params, bodyLandmarkInfo);
    }

    private BodyWarpProcessor bodyWarpProcessor = null;
    private Boolean needBodyWarp = false;

    /**
     * Does two independent things: it starts background landmark detection when landmarks are in
     * use and no earlier copy is pending, and, only when body warp is on, warps with whatever
     * landmark info the background runs have left.
     */
    private void processBodyWarp(byte[] imageData, FrameResult frameResult) {

        if (bodyCopyReady && BodyLandHelper.isUseBodyLand()) {
            if (bodyFrameCopy == null || bodyFrameCopy.length < imageData.length) {
                bodyFrameCopy = new byte[imageData.length];
            }
            System.arraycopy(imageData, 0, bodyFrameCopy, 0, imageData.length);
            bodyCopyReady = false;
            // The task is not awaited, so this frame warps with landmarks from an earlier frame;
            // the info stays null until the first background run has started.
            TaskExecutor.execute(2, new Runnable() {
                @Override
                public void run() {
                    if (bodyFrameCopy != null) {
                        processBodyLand(bodyFrameCopy);
                        bodyCopyReady = true;
                    }
                }
            });
        }

        // With warp off, the result's warp info is set to null and no warp processor is created.
        if (!needBodyWarp) {
            if (frameResult != null) {
                frameResult.setBodyWarpInfo(null);
            }
            return;
        }


        if (bodyWarpProcessor == null) {
            bodyWarpProcessor = new BodyWarpProcessor();
        }
        bodyWarpProcessor.setBodyParams(bodyWarpWidth, bodyWarpScaleFactor, bodyWarpLegsLength);
        int rotateDegree;
        if (frameResult == null) {
            frameResult = new FrameResult();
        }
        int width = cameraConfig.width;
        int height = cameraConfig.height;

        int rotation = cameraConfig.orientation;
        if (rotation == 0) {
            rotateDegree = restoreDegree;
        } else {
            rotateDegree = 270 - rotation;
        }

        // The warp writes into frameResult; the landmark info is then attached to the result's
        // body land data, created if absent, so consumers see the landmarks the warp used.
        bodyWarpProcessor.warpBody(frameResult, width, height, rotateDegree, restoreDegree, frontCamera, bodyLandmarkInfo);
        if (frameResult != null) {
            BodyLandData bodyLandData = frameResult.bodyLandData;
            if (bodyLandData == null) {
                bodyLandData = new BodyLandData();
                frameResult.setBodyLandData(bodyLandData);
            }

            bodyLandData.info = bodyLandmarkInfo;
        }
    }

    /**
     * Synchronized with release, so components are not torn down mid-frame. The reset callback
     * runs first, and the segment helper's static state is refreshed before any step reads it,
     * because runSegment and the beauty score read rotation back from SegmentHelper.
     */
    private synchronized void processFrame(byte[] data, FrameBuffer frame, ProcessParams param, FrameResult frameResult) {

        if (resetCallback != null) {
            resetCallback.reset();
        }

        updateSegmentHelper();

        if (faceDetectProcessor != null) {
            // Pushes every current face setting plus readiness and the enabled flag, so values set
            // through setters since the last frame take effect here.
            faceDetectProcessor.applyFrameConfig(cameraConfig, data, frame, param, restoreDegree, frontCamera, awlFaceType, faceThinScale, faceEyeScale, activeFaceExpressionDetect, eyeClassicSwitch, useDokiBeauty, isReady(), processEnabled);
        }

        if (FacerigHelper.getUseAnimojiFaceRig()) {
            FacerigResult result = FacerigHelper.process(frame, param);
            if (result != null) {
                frameResult.setFacerigResult(result);
            }
        }

        // Set on the shared params after applyFrameConfig, so it holds for the detection or
        // recognition call that follows.
        param.setProcessType(2);

        // Digimon mode replaces face detection entirely; the face-rig step above runs in either
        // mode.
        if (digimonMode) {
            runFaceRecog(frame, param);
        } else {
            synchronized (lock) {

                if (faceDetectProcessor != null) {
                    faceDetectProcessor.processFrame(frame, param, frameResult, awlFaceType);
                }
            }

        }

        if (cameraConfig.segmentEnabled) {
            runSegment(frameResult, frame);
        }

        if (cameraConfig.beautyScoreEnabled) {
            BeautyScoreHelper.detectBeautyScore(frame, frameResult, SegmentHelper.getRotateDegree());
        }

        // Warp points are cleared in digimon mode because face detection did not run for this
        // frame.
        if (digimonMode) {
            frameResult.setSrcWarpPoints(null);
            frameResult.setDstWarpPoints(null);
        }

    }

    /**
     * Does nothing unless a recognizer exists and feature data is wanted. Each run reports the
     * state to the callback, and state 0 also delivers the feature once. Without a callback the
     * state is discarded and needFeatureData stays set, so recognition repeats on every frame.
     */
    private void runFaceRecog(FrameBuffer frameImage, ProcessParams param) {
        if (faceRecognizer != null && needFeatureData) {

            FaceRecog4PetInfo outputInfo = new FaceRecog4PetInfo();

            faceRecognizer.ProcessFrame(frameImage.getData(), (VideoParams) param.getVideoParams(), outputInfo);

            if (faceCallback != null) {
                faceCallback.onState(outputInfo.ret_state_);
                if (outputInfo.ret_state_ == 0 && needFeatureData) {
                    faceCallback.onFeature(faceRecognizer.getFeature());
                    needFeatureData = false;
                }
            }
        }
    }

    /**
     * Writes size, rotation (orientation 0 gives restoreDegree, otherwise 270 minus orientation,
     * e.g. 180 gives 90), restore degree and camera side into SegmentHelper's static state.
     */
    private void updateSegmentHelper() {
        if (cameraConfig != null) {
            SegmentHelper.setWidth(cameraConfig.width);
            SegmentHelper.setHeight(cameraConfig.height);
            int rotationDegree = cameraConfig.orientation;
            if (rotationDegree == 0) {
                rotationDegree = restoreDegree;
            } else {
                rotationDegree = 270 - rotationDegree;
            }
            SegmentHelper.setRotateDegree(rotationDegree);
            SegmentHelper.setRestoreDegree(restoreDegree);
            SegmentHelper.setIsFrontCamera(frontCamera);
        }
    }


    /**
     * Width and height come from the result's eye state and track id, which processImage set to
     * the config width and height; a 1280x720 config gives a 1280-wide buffer with stride 1280.
     * The shared frame buffer is overwritten with the result's image data, and the background
     * colour the helper returns is stored on the result.
     */
    private void runSegment(FrameResult frameResult, FrameBuffer frameBuffer) {
        if (frameResult != null && frameResult.imageData != null) {
            ProcessParams params = new ProcessParams(4);
            frameBuffer.setFormat(ImageFormat.NV21);
            frameBuffer.setData(frameResult.imageData);
            frameBuffer.setDataLength(frameResult.imageData.length);
            frameBuffer.setWidth(frameResult.getEyeState());
            frameBuffer.setHeight(frameResult.getTrackId());
            frameBuffer.setStride(frameResult.getEyeState());
            params.setFrontCamera(SegmentHelper.isFrontCamera());

            params.setRotateDegree(SegmentHelper.getRotateDegree());
            params.setRestoreDegree(SegmentHelper.getRestoreDegree());

            int bgColor = SegmentHelper.process(frameBuffer, params, frameResult);
            frameResult.setBgColor(bgColor);


        } else {
            MDLog.e("lclc", "mmcv is null or mmcv.frameInfo is null");
        }
    }

    public void setBodyWarpScaleFactor(float bodyWarpScaleFactor) {
        this.bodyWarpScaleFactor = bodyWarpScaleFactor;
        MDLog.i("ImageProcess", " bodyWarpScaleFactor = " + bodyWarpScaleFactor);
    }

    /**
     * Forwarded immediately; does nothing once release has nulled the image detect process.
     */
    public void setBarenessSaveCallback(VideoListeners.FrameCallback callback) {
        if (imageDetectProcess != null) {
            imageDetectProcess.setBarenessSaveCallback(callback);
        }
    }

    /**
     * The path is also kept so that resumeBareness can apply it again.
     */
    public void setBarenessImagePath(String barenessImagePath) {
        this.barenessImagePath = barenessImagePath;
        if (imageDetectProcess != null) {
            imageDetectProcess.setBarenessSaveDir(barenessImagePath);
        }
        MDLog.i("ImageProcess", "barenessImagePath = " + barenessImagePath);
    }

    /**
     * Like the other face settings, this is only read when processFrame forwards it on the next
     * frame.
     */
    public void setUseDokiBeauty(boolean isUse) {
        this.useDokiBeauty = isUse;
        MDLog.i("ImageProcess", "isUseDokiBeauty = " + useDokiBeauty);

    }

    public float getBodyWarpLegsLength() {
        return bodyWarpLegsLength;
    }

    public void setBodyWarpLegsLength(float mPoxiLegsLen) {
        this.bodyWarpLegsLength = mPoxiLegsLen;
        MDLog.i("ImageProcess", " bodyWarpLegsLength = " + mPoxiLegsLen);
    }

    public void setActiveFaceExpressionDetect(boolean detect) {
        this.activeFaceExpressionDetect = detect;
        MDLog.i("ImageProcess", "isActiveFaceExpressionDetect = " + activeFaceExpressionDetect);

    }

    public long getProcessTimeMs() {
        return processTimeMs;
    }

    public void setFaceThinScale(float faceThinScale) {
        this.faceThinScale = faceThinScale;
        MDLog.i("ImageProcess", "mFaceThinScale = " + faceThinScale);
    }

    public void setEyeClassicSwitch(boolean open) {
        this.eyeClassicSwitch = open;
        MDLog.i("ImageProcess", "isEyeClassicSwitch = " + eyeClassicSwitch);
    }

    public float getFaceThinScale() {
        return faceThinScale;
    }

    public void setFaceEyeScale(float face_eye) {
        this.faceEyeScale = face_eye;
        MDLog.i("ImageProcess", "mFaceEyeScale = " + faceEyeScale);

    }

    /**
     * Setting true re-arms runFaceRecog for one feature delivery; it has effect only in digimon
     * mode with a recognizer.
     */
    public void setNeedFeatureData(boolean need) {
        this.needFeatureData = need;
        MDLog.i("ImageProcess", "need feature data " + needFeatureData);
    }

    public float getFaceEyeScale() {
        return faceEyeScale;
    }

    /**
     * Checked on every processImage call; with both this and face detection off, frames return
     * null.
     */
    public void setNeedBodyWarp(boolean needBodyWarp) {
        this.needBodyWarp = needBodyWarp;
        MDLog.i("ImageProcess", "Need body wrap " + needBodyWarp);
    }

    public void stopBarenessCheck() {
        if (imageDetectProcess != null) {
            imageDetectProcess.stopBarenessCheck();
            MDLog.i("ImageProcess", "ImageProcessManager stopBarenessCheck !!!");
        }
    }

    public void setBeautyLevel(boolean beautyLevel) {
        if (faceDetectProcessor != null) {
            faceDetectProcessor.setBeautyLevel(beautyLevel);
        }
    }

    /**
     * Takes lock around the face detect processor to match detection in processFrame. Each
     * component is released and nulled at most once, so a second call only repeats
     * BodyLandHelper.release.
     */
    public synchronized void release() {
        MDLog.i("ImageProcess", "ImageProcessManager release !!!");

        if (faceRecognizer != null) {
            faceRecognizer.Release();
            faceRecognizer = null;
        }
        synchronized (lock) {
            if (faceDetectProcessor != null) {
                faceDetectProcessor.release();
                faceDetectProcessor = null;
            }
        }
        if (imageDetectProcess != null) {
            imageDetectProcess.release();
            imageDetectProcess = null;
        }
        if (bodyWarpProcessor != null) {
            bodyWarpProcessor.release();
            bodyWarpProcessor = null;
        }
        if (errorCallback != null) {
            errorCallback = null;
        }
        BodyLandHelper.release();
    }

    /**
     * Only forwarded to the face detect processor by processFrame.
     */
    public void setProcessEnabled(boolean processEnabled) {
        this.processEnabled = processEnabled;
    }

    /**
     * Per-frame entry point. The config, restore degree and camera side are stored first because
     * later steps read the fields, not the arguments. The frame reaches the image detect process
     * and the provider even when the call then returns null because face detection and body warp
     * are both off. The provider's result is reset before reuse.
     */
    public FrameResult processImage(byte[] imageData, CameraConfig cfg, int rdeg, boolean front) {
        long startTimeMs = System.currentTimeMillis();
        cameraConfig = cfg;
        restoreDegree = rdeg;
        frontCamera = front;
        if (imageDetectProcess != null) {
            imageDetectProcess.feedFrame(imageData);
        }

        FrameResult frameResult = null;
        if (frameProvider != null) {
            frameResult = frameProvider.provide(imageData);
            if (frameResult != null) {
                frameResult.reset();
            }
        }

        if (!doFaceDetected && !needBodyWarp) {
            processTimeMs = System.currentTimeMillis() - startTimeMs;
            return null;
        }

        if (frameResult == null) {
            frameResult = new FrameResult();
        }

        // Geometry rides in these fields: eye state holds the width and track id the height, which
        // runSegment reads back; below, frame index holds the derived rotation (orientation 90
        // gives 180), align mode the restore degree and enabled the front flag.
        frameResult.setEyeState(cfg.width);
        frameResult.setTrackId(cfg.height);
        int rotateDegree = cfg.orientation;
        if (rotateDegree == 0) {
            rotateDegree = rdeg;
        } else {
            rotateDegree = 270 - rotateDegree;
        }


        frameResult.setFrameIndex(rotateDegree);
        frameResult.setAlignMode(rdeg);
        frameResult.setImageData(imageData);
        frameResult.setEnabled(front);

        if (doFaceDetected) {
            processFrame(imageData, frameBuffer, frameParams, frameResult);
        }

        // Runs whether or not face detection ran, since processBodyWarp checks needBodyWarp itself
        // and also starts background landmark work.
        processBodyWarp(imageData, frameResult);

        processTimeMs = System.currentTimeMillis() - startTimeMs;

        return frameResult;
    }

    /**
     * Re-applies the saved directory and model path; the model path stays null until
     * setBarenessModelPath is called.
     */
    public void resumeBareness() {
        if (imageDetectProcess != null) {
            imageDetectProcess.setBarenessSaveDir(barenessImagePath);
            imageDetectProcess.startBarenessCheck(barenessModelPath);
        }
    }

    public void setBodyWarpWidth(float mPoxiScaleFactor) {
        this.bodyWarpWidth = mPoxiScaleFactor;
        MDLog.i("ImageProcess", " bodyWarpWidth = " + mPoxiScaleFactor);
    }

    /**
     * Passed to the face detect processor on each frame; the constructor default of 1 reaches it
     * unmapped until this setter is called.
     */
    public void setAwlFaceType(int type) {
        awlFaceType = type;
        // type 1 is mapped to 9
        if (awlFaceType == 1) {
            awlFaceType = 9;
        }

        MDLog.i("ImageProcess", "mAwlFaceType = " + awlFaceType);

    }

    /**
     * Goes only to the image detect process; the face steps take geometry from the config given to
     * processImage instead.
     */
    public void setFrameParams(int width, int height, int rotateDegree, int restoreDegree, boolean cameraIsFront, int imageFormat) {
        if (imageDetectProcess != null) {
            imageDetectProcess.setFrameParams(width, height, rotateDegree, restoreDegree, cameraIsFront, imageFormat);
            MDLog.i("ImageProcess", "width = " + width + " height = " + height + " rotateDegree = " + rotateDegree + " restorDegree = " + restoreDegree + " isFront = " + cameraIsFront + " imageFormate = " + imageFormat);
        }
    }

    public void setBarenessCallback(VideoListeners.BarenessCallback callback) {
        if (imageDetectProcess != null) {
            imageDetectProcess.setBarenessCallback(callback);
        }
    }

    public void setFaceCallback(VideoListeners.FaceCallback callback) {
        this.faceCallback = callback;
    }

    public void setRecycleCallback(VideoListeners.FrameCallback callback) {
        if (imageDetectProcess != null) {
            imageDetectProcess.setRecycleCallback(callback);
        }
    }

    public void setReadyChecker(VideoListeners.ReadyChecker readyChecker) {
        this.readyChecker = readyChecker;
    }

    public void setResetCallback(VideoListeners.ResetCallback callback) {
        resetCallback = callback;
    }

    public void setFrameProvider(VideoListeners.FrameProvider provider) {
        this.frameProvider = provider;
    }

    /**
     * Passed to both detection components; release drops the stored reference.
     */
    public void setErrorCallback(VideoListeners.ErrorCallback2 errorCallback) {
        this.errorCallback = errorCallback;
        if (faceDetectProcessor != null) {
            faceDetectProcessor.setCallback(errorCallback);
        }
        if (imageDetectProcess != null) {
            imageDetectProcess.setErrorCallback(this.errorCallback);
        }
    }

    public void setBarenessModelPath(String barenessModelPath) {
        this.barenessModelPath = barenessModelPath;
        MDLog.i("ImageProcess", "barenessModelPath = " + barenessModelPath);
    }

    public void loadRecycleModel(String classify, String segment, int type) {
        if (imageDetectProcess != null) {
            imageDetectProcess.loadRecycleModel(classify, segment, type);
        }
    }

    public void setModelPaths(List<String> modelPaths) {
        if (faceDetectProcessor != null) {
            faceDetectProcessor.setModelPaths(modelPaths);
        }
    }

    /**
     * While false, processImage skips processFrame entirely.
     */
    public void setDoFaceDetected(boolean doFaceDetected) {
        this.doFaceDetected = doFaceDetected;
        MDLog.i("ImageProcess", " doFaceDetected = " + doFaceDetected);
    }

    /**
     * Sets the mode flag even when loading fails or is skipped. A recognizer is created only once:
     * if one exists, or mode is off, the call returns false without reloading. Models load only
     * when the base model file was read; otherwise the new recognizer stays unloaded and false is
     * returned.
     */
    public boolean loadDigimonModels(boolean on, String baseModelPath, String dogModelPath, String petModelPath) {
        MDLog.i("ImageProcess", "digimonMode = " + on + " modePath = " + baseModelPath + " faModelPath = " + dogModelPath + " fdModelPath = " + petModelPath);
        digimonMode = on;

        if (faceRecognizer == null && digimonMode) {
            faceRecognizer = new FaceRecog4Pet();

            byte[] sucfaceModel = ModelFileReader.readBytes(baseModelPath);
            byte[] basefaceModel = ModelFileReader.readBytes(dogModelPath);
            byte[] petfaceModel = ModelFileReader.readBytes(petModelPath);

            if (sucfaceModel != null) {
                return faceRecognizer.LoadModel(sucfaceModel, basefaceModel, petfaceModel);
            }
        }

        return false;
    }

    public float getBodyWarpWidth() {
        return bodyWarpWidth;
    }
}
