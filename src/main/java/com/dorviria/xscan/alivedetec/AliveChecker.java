package com.dorviria.xscan.alivedetec;

import androidx.annotation.Keep;

@Keep
class AliveChecker {

    @Keep
    public interface CallBack {

        void onBack(int liveType);

    }

    static {
        // Runs once when the class first loads. If the library is missing, the class fails to
        // initialize before any native method can run.
        System.loadLibrary("alivedetector");
    }

    /**
     * Native handle from nativeCreate. Every call except release passes it to native code.
     */
    private long mPointer;

    AliveChecker() {
        mPointer = nativeCreate();
    }

    public long getPointer() {
        return mPointer;
    }

    /**
     * The callback is handed to native code, which reports the detected liveType through onBack.
     */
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
     * nativeRelease takes no pointer, and mPointer is not cleared here, so getPointer still
     * returns the old value afterward.
     */
    public void release() {
        nativeRelease();
    }

    private native long nativeCreate();

    private native void nativeRegisterLivingCheckType(long pointer, int type, CallBack callBack);

    private native void nativeRemoveLivingCheckType(long pointer, int type);

    private native void nativeCheckVideoFrameData(long pointer, float[] faceLandmark, float[] boundingBox, float dist, float brightValue);

    private native void nativeRelease();
}
