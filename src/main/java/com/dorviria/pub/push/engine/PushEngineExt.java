package com.dorviria.pub.push.engine;

public interface PushEngineExt {
    default void bindVideoSource(com.talvetra.mediacore.callback.VideoSource p0) {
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
    default void setAutoFocus(boolean p0) {
    }
    default void setBeauty(boolean p0) {
    }
    default void setBeautyLevel(int p0) {
    }
    default void setCameraOn(boolean p0) {
    }
    default void setCameraPreview(boolean p0) {
    }
    default void setEchoCancel(boolean p0) {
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
