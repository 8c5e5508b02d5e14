package com.dorviria.piplinemomoext.codec;

public class ExtendedCodec {
    private boolean mDynamicScaling;
    private boolean mEnabled;
    private boolean mFilterEnabled;
    private int mFrameCount;
    private int mMusic;
    private int mOrientation;
    private int mParam;
    private boolean mReplaceStream;
    public ExtendedCodec() {
    }
    public void clearDynamic() {
    }
    public int getAudioCount() {
        return 0;
    }
    public int getBytesSent() {
        return 0;
    }
    public int getFrameCount() {
        return mFrameCount;
    }
    public String getInfoString() {
        return null;
    }
    public long getSentDataSize() {
        return 0L;
    }
    public int hashCode() {
        return 0;
    }
    public void pauseRecording() {
    }
    public void resetDynamicScaling() {
    }
    public void setDynamicScaling(boolean p0) {
        mDynamicScaling = p0;
    }
    public void setEnabled(boolean p0) {
        mEnabled = p0;
    }
    public void setFilterEnabled(boolean p0) {
        mFilterEnabled = p0;
    }
    public void setFrameCount(int p0) {
        mFrameCount = p0;
    }
    public void setMusic(int p0) {
        mMusic = p0;
    }
    public Object setMusic(Object p0, Object p1, Object p2) {
        return null;
    }
    public void setOrientation(int p0) {
        mOrientation = p0;
    }
    public void setOrientation(Object p0) {
    }
    public void setParam(int p0) {
        mParam = p0;
    }
    public Object setParam(Object p0, Object p1) {
        return null;
    }
    public void setReplaceStream(boolean p0) {
        mReplaceStream = p0;
    }
}
