package com.dorviria.pub.push.engine;

public class PushEngineExt {
    private boolean mAutoFocus;
    private boolean mBeauty;
    private int mBeautyLevel;
    private boolean mCameraOn;
    private boolean mCameraPreview;
    private boolean mEchoCancel;
    private int mEffectEnabled;
    private int mFilterEnabled;
    public PushEngineExt() {
    }
    public void bindVideoSource(com.talvetra.mediacore.callback.VideoSource p0) {
    }
    public Object bindVideoSource(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    /** Network delay in ms; 0 while not pushing. */
    public long getNetworkDelay() {
        return 0L;
    }
    public com.dorviria.pub.bean.PushWatchInfo getPushWatchInfo() {
        return null;
    }
    public void setAutoFocus(boolean p0) {
        mAutoFocus = p0;
    }
    public void setBeauty(boolean p0) {
        mBeauty = p0;
    }
    public void setBeautyLevel(int p0) {
        mBeautyLevel = p0;
    }
    public void setCameraOn(boolean p0) {
        mCameraOn = p0;
    }
    public void setCameraPreview(boolean p0) {
        mCameraPreview = p0;
    }
    public void setEchoCancel(boolean p0) {
        mEchoCancel = p0;
    }
    public void setEffectEnabled(int p0) {
        mEffectEnabled = p0;
    }
    public Object setEffectEnabled(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setFilterEnabled(int p0) {
        mFilterEnabled = p0;
    }
    public Object setFilterEnabled(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void start() {
    }
    public void stopEngine() {
    }
}
