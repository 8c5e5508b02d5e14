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
    public void setDynamicScaling(boolean dynamicScaling) {
        mDynamicScaling = dynamicScaling;
    }
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
    public void setFilterEnabled(boolean filterEnabled) {
        mFilterEnabled = filterEnabled;
    }
    public void setFrameCount(int frameCount) {
        mFrameCount = frameCount;
    }
    public void setMusic(int music) {
        mMusic = music;
    }
    public Object setMusic(Object musicMode, Object p1, Object musicPath) {
        return null;
    }
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }
    public void setOrientation(Object orientation) {
    }
    public void setParam(int param) {
        mParam = param;
    }
    public Object setParam(Object code, Object args) {
        return null;
    }
    public void setReplaceStream(boolean replaceStream) {
        mReplaceStream = replaceStream;
    }
}
