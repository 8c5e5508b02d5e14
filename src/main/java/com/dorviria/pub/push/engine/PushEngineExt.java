package com.dorviria.pub.push.engine;

public interface PushEngineExt {
    default void bindVideoSource(com.talvetra.mediacore.callback.VideoSource videoSource) {
    }
    default Object bindVideoSource(Object p0, Object p1, Object p2) {
        return null;
    }
    /** Network delay in ms; 0 while not pushing. */
    default long getNetworkDelay() {
        return 0L;
    }
    default com.dorviria.pub.bean.PushWatchInfo getPushWatchInfo() {
        return null;
    }
    default void setAutoFocus(boolean autoFocus) {
    }
    default void setBeauty(boolean beauty) {
    }
    default void setBeautyLevel(int beautyLevel) {
    }
    default void setCameraOn(boolean cameraOn) {
    }
    default void setCameraPreview(boolean cameraPreview) {
    }
    default void setEchoCancel(boolean echoCancel) {
    }
    default void setEffectEnabled(int p0) {
    }
    default Object setEffectEnabled(Object p0, Object p1) {
        return null;
    }
    default void setFilterEnabled(int p0) {
    }
    default Object setFilterEnabled(Object p0, Object p1) {
        return null;
    }
    default void start() {
    }
    default void stopEngine() {
    }
}
