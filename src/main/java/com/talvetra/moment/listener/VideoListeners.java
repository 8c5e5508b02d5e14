package com.talvetra.moment.listener;

import android.graphics.Bitmap;

import com.core.glcore.cv.FrameResult;

/**
 * Callbacks of the moment recorder and its frame processors.
 */
public interface VideoListeners {

    /** Result of an operation: 0 with a null error on success, a negative code with the error. */
    interface ErrorCallback {
        void onResult(int code, Exception error);
    }

    /** An error with a code and a message. */
    interface ErrorCallback2 {
        void onError(int code, String message);
    }

    interface BitmapCallback {
        void onBitmapAvailable(Bitmap bitmap, Exception error);
    }

    /** Data-recycle detection on frames: start, detected type per frame, and each saved hit. */
    interface FrameCallback {
        void onProcessStart();

        void onType(int type);

        void onResult(DetectResult result);
    }

    interface BarenessCallback {
        void onBareness();
    }

    /** Pet face recognition: the state of each frame and the feature once recognized. */
    interface FaceCallback {
        void onState(int state);

        void onFeature(byte[] feature);
    }

    interface ResetCallback {
        void reset();
    }

    interface ReadyChecker {
        boolean isReady();
    }

    /** Supplies the detection result of a camera frame, or null. */
    interface FrameProvider {
        FrameResult provide(byte[] frame);
    }

    interface OnErrorDotDataListener {
        void onErrorDotData(int code, String message, String detail);

        void onError(int code, String message);
    }

    interface ProcessCallback {
        void onStarted();

        void onResult(int result);

        void onFinished(String filePath);
    }

    interface ProgressListener {
        void onProgress(float progress);

        void onCompleted();
    }
}
