/*
 * Wraps a VideoProcessor to find faces in a single image buffer. loadModel must run first: it
 * creates the processor and loads the face and landmark model files, fetching them through
 * CvCenter when they are not already on disk, and reports the outcome to the listener. detectFace
 * then uses a processing configuration that is built lazily once. It runs up to maxFrames passes
 * over the same image and returns the first result that contains a face, or null.
 */
package com.mm.mediasdk.utils.cartoon;

import com.core.glcore.cv.FrameBuffer;
import com.core.glcore.cv.FrameResult;
import com.core.glcore.cv.ProcessParams;
import com.galravan.mdlog.MDLog;
import com.talvetra.cvcenter.CvCenter;
import com.talvetra.cvcenter.listener.CvListener;
import com.talvetra.moment.media.SdkVersion;
import com.talvetra.resdownloader.config.ResourceManager;
import com.welnotec.videoprocessor.VideoParams;
import com.welnotec.videoprocessor.VideoProcessor;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceDetector2 {
    private VideoProcessor videoProcessor;
    private ProcessParams videoConfig;
    private FrameBuffer imageInput;

    /**
     * Upper bound on processing passes for each detectFace call; the no-arg constructor uses 5.
     */
    private int maxFrames = 5;
    /**
     * Pass counter; detectFace resets it to 0 on both exits, so every call starts with the full
     * budget.
     */
    private int frameIndex = 0;

    public FaceDetector2() {
        this(5);
    }

    public FaceDetector2(int maxFrames) {
        super();
        this.maxFrames = maxFrames;
    }

    /**
     * Picks the detect type handed to CvCenter by platform version, the same split that selects
     * the small or big face model.
     */
    private int getDetectType() {
        if (SdkVersion.isBelowAndroidO()) {
            return 17;
        }

        return 16;
    }

    /**
     * Platforms below Android O get the small model file, which matches setUseSmallModel in the
     * processing config.
     */
    public static String getFaceModelName() {
        if (SdkVersion.isBelowAndroidO()) {
            return "mmcv_android_fd_222_model_small_outer";
        }

        return "mmcv_android_fd_222_model_big_outer";
    }

    private void initVideoConfig() {
        // Built only on first use and reused afterwards: synchronous, single-threaded and without
        // tracking. Below Android O it adds the small model and a larger frame interval.
        if (videoConfig == null) {
            videoConfig = new ProcessParams(1);
            videoConfig.setRotateDegree(0);
            videoConfig.setRestoreDegree(0);
            videoConfig.setMirrored(false);
            videoConfig.setDetectFace(true);
            videoConfig.setUseLandmark(true);
            videoConfig.setUseStable(true);
            videoConfig.setAsyncDetect(false);

            videoConfig.setDetectType(104);
            videoConfig.setUseTracking(false);
            videoConfig.setUseMultiThread(false);

            if (SdkVersion.isBelowAndroidO()) {
                videoConfig.setUseSmallModel(true);
                videoConfig.getDetectParams().frame_interval_ = 15;
            } else {
                videoConfig.getDetectParams().frame_interval_ = 8;
            }
        }
    }

    public FrameResult detectFace(ByteBuffer picBytes, int width, int height) {
        initVideoConfig();
        // The frame wraps the buffer's backing array directly, so picBytes must be array-backed.
        // The stride is four bytes per pixel per row, so width 720 gives 2880.
        imageInput = new FrameBuffer();
        imageInput.setFormat(4);
        imageInput.setWidth(width);
        imageInput.setHeight(height);
        imageInput.setData(picBytes.array());
        imageInput.setDataLength(picBytes.capacity());
        imageInput.setStride(width * 4);

        FrameResult frameResult = new FrameResult();
        // try up to maxFrames passes until a face is found
        while (frameIndex < maxFrames) {
            // Each pass reprocesses the same image into the same result object.
            videoProcessor.ProcessFrame(imageInput.getFrame(), (VideoParams) videoConfig.getVideoParams(), frameResult.getProcessResult());
            if (frameResult.getFaceCount() > 0) {
                // On success the result is stamped with the image, its size and zero rotation, so
                // the renderer receives a complete frame.
                frameResult.setDetectType(104);
                frameResult.setImageData(picBytes.array());
                frameResult.setWidth(width);
                frameResult.setHeight(height);
                frameResult.setMirrored(false);
                frameResult.setRotateDegree(0);
                frameResult.setRestoreDegree(0);
                frameIndex = 0;
                return frameResult;
            }
            frameIndex++;
        }

        frameIndex = 0;

        return null;
    }

    public void loadModel(final BmpCartoonOperator.CvResourceListener cvResourceListener) {
        // The processor is created here, which is why detectFace depends on loadModel having run.
        if (videoProcessor == null) {
            videoProcessor = new VideoProcessor();
        }

        File landmarkFile = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
        final File modelFile = ResourceManager.getInstance().getResourceFile(getFaceModelName());

        // The model path goes first and the landmark path second, the order in which LoadModel
        // receives them.
        final List<String> paths = new ArrayList<>();
        // Both files must exist locally to load synchronously. Otherwise CvCenter is asked to load
        // models and the files are checked again in its callback, where a file that is still
        // missing reports failure.
        if (!(modelFile != null && modelFile.exists() && landmarkFile != null && landmarkFile.exists())) {
            CvCenter.getInstance().loadModel(new CvListener.OnModelLoadListener() {
                @Override
                public void onModelLoad(Map<Integer, Boolean> detectTypePair) {
                    File landmarkFile = ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
                    File modelFile = ResourceManager.getInstance().getResourceFile(getFaceModelName());

                    if (modelFile != null && modelFile.exists() && landmarkFile != null && landmarkFile.exists()) {
                        paths.add(0, modelFile.getAbsolutePath());
                        paths.add(1, landmarkFile.getAbsolutePath());

                        // When LoadModel returns false here, the operator is told the model is not
                        // ready.
                        if (videoProcessor.LoadModel(paths.get(0), paths.get(1))) {
                            cvResourceListener.onFaceModelReady(true);
                            return;
                        }
                        cvResourceListener.onFaceModelReady(false);
                    } else {
                        cvResourceListener.onFaceModelReady(false);
                        MDLog.e("SDK_VIDEO_SDK", "MMCV模型加载失败");
                    }
                }
            }, getDetectType());
        } else {
            paths.add(0, modelFile.getAbsolutePath());
            paths.add(1, landmarkFile.getAbsolutePath());

            // Same as the deferred path: a failed LoadModel reports not ready.
            if (videoProcessor.LoadModel(paths.get(0), paths.get(1))) {
                cvResourceListener.onFaceModelReady(true);
            } else {
                cvResourceListener.onFaceModelReady(false);
            }
        }
    }

    /**
     * Releases the processor if loadModel created one.
     */
    public void release() {
        if (videoProcessor != null) {
            videoProcessor.Release();
        }
    }

}
