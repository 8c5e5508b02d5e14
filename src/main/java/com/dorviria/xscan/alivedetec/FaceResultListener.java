/*
 * Receives the face detector's result for one frame and routes it. No faces fails a session whose
 * main face was found or else reports code 44, and a failed detection reports -1. Otherwise the
 * first face is bounds-checked, saved as an image when mode and count allow, and handed to
 * checkFaces through a CheckFaceTask. Detector, options and frame bytes are fixed per frame.
 */
package com.dorviria.xscan.alivedetec;

import android.text.TextUtils;

import com.dorviria.engine.detect.DetectOptions;
import com.dorviria.xscan.bean.MNFace;
import com.dorviria.xscan.fun.FaceDetector;

import java.util.List;

class FaceResultListener implements FaceDetector.FaceListCallback {

    final AliveDetector outer;
    final DetectOptions options;
    final byte[] frameData;

    FaceResultListener(AliveDetector aliveDetector, DetectOptions options, byte[] frameData) {
        this.outer = aliveDetector;
        this.options = options;
        this.frameData = frameData;
    }

    @Override
    public void onResult(boolean suc, List<MNFace> data) {
        if (suc) {
            int faceCount = data.size();
            if (faceCount < 1) {
                if (outer.mMainFaceDetected) {
                    outer.onFailure(AliveDetector.ERROR_NO_FACE, "face lost");
                } else {
                    outer.mAliveDetectCallback.onPreStartDetecting(44);
                }
            } else {
                MNFace face = data.get(0);

                // options.faceRect is the preview area processFrame already clipped to mMaxRect.
                String faceState = AliveDetector.AliveHelper.checkFaceBounds(options.faceRect, face.faceRect);


                if (TextUtils.isEmpty(faceState)) {
                    int count;
                    synchronized (AliveDetector.mListLock) {
                        count = outer.mMNImages.size();
                    }
                    // collectFace rechecks the limit and throttles, so not every frame adds an
                    // image.
                    if (outer.mDetectType == AliveDetector.DETECT_TYPE_NORMAL && count < 5) {
                        AliveDetector.AliveHelper.collectFace(outer, outer.mMNImages, face, frameData, options, outer.mAliveDetectCallback);
                    }
                    if (outer.mDetectType == AliveDetector.DETECT_TYPE_COORDINATE) {
                        int currentCount;
                        synchronized (AliveDetector.mListLock) {
                            currentCount = outer.mMNImages.size();
                        }
                        if (currentCount < outer.getPreMainFaceCountLimit()) {
                            AliveDetector.AliveHelper.collectFace(outer, outer.mMNImages, face, frameData, options, outer.mAliveDetectCallback);
                        } else if (outer.isThisStepMainFaceNeedCollect && currentCount < outer.getPreMainFaceCountLimit() + 2) {
                            AliveDetector.AliveHelper.collectFace(outer, outer.mMNImages, face, frameData, options, outer.mAliveDetectCallback);
                            synchronized (AliveDetector.mListLock) {
                                if (outer.mMNImages.size() > currentCount) {
                                    outer.isThisStepMainFaceNeedCollect = false;
                                }
                            }
                        }
                    }
                }
                // Only one check waits at a time and none before startDetect; an out-of-bounds
                // face is still checked so its message reaches the listener.
                if (outer.isFrameReady && outer.isCalledStart) {
                    outer.isFrameReady = false;
                    outer.mHandler.post(new CheckFaceTask(this, face, faceState));
                }
            }
        } else {
            outer.mAliveDetectCallback.onPreStartDetecting(-1);
        }
    }
}
