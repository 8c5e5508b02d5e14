/*
 * Holds a liveness checker handle and passes it, along with type registrations, removals and
 * per-frame face data (landmarks, bounding box, distance, brightness), to private native-named
 * methods.
 */
package com.dorviria.xscan.alivedetec;

import androidx.annotation.Keep;

/**
 * The liveness engine is a native library that can't run here: its calls do nothing, so no
 * liveType is ever reported.
 */
@Keep
class AliveChecker {

    @Keep
    public interface CallBack {

        void onBack(int liveType);

    }

    private long mPointer;

    AliveChecker() {
        mPointer = nativeCreate();
    }

    /**
     * Always 0 here, since nativeCreate returns 0 and nothing else assigns mPointer.
     */
    public long getPointer() {
        return mPointer;
    }

    void registerLivingCheckType(int type, CallBack callBack) {
        nativeRegisterLivingCheckType(mPointer, type, callBack);
    }

    void removeLivingCheckType(int type) {
        nativeRemoveLivingCheckType(mPointer, type);
    }

    void checkVideoFrameData(float[] faceLandmark, float[] boundingBox, float dist, float brightValue) {
        nativeCheckVideoFrameData(mPointer, faceLandmark, boundingBox, dist, brightValue);
    }

    /**
     * Unlike the other calls, release passes no pointer and leaves mPointer as it was, so
     * getPointer returns the same value afterwards.
     */
    public void release() {
        nativeRelease();
    }

    private long nativeCreate() {
        return 0;
    }

    private void nativeRegisterLivingCheckType(long pointer, int type, CallBack callBack) {
    }

    private void nativeRemoveLivingCheckType(long pointer, int type) {
    }

    private void nativeCheckVideoFrameData(long pointer, float[] faceLandmark, float[] boundingBox, float dist, float brightValue) {
    }

    private void nativeRelease() {
    }
}
