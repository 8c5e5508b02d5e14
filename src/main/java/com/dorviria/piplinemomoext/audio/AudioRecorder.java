package com.dorviria.piplinemomoext.audio;

public class AudioRecorder {
    private com.dorviria.pipline.MomoEventHandler.CodecListener mErrorListener;
    private com.dorviria.pipline.camera.filter.Filterable.FrameFilter mFrameFilter;
    private int mSampleRate;
    public AudioRecorder() {
    }
    public AudioRecorder(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public void release() {
    }
    public void setErrorListener(com.dorviria.pipline.MomoEventHandler.CodecListener p0) {
        mErrorListener = p0;
    }
    public void setFrameFilter(com.dorviria.pipline.camera.filter.Filterable.FrameFilter p0) {
        mFrameFilter = p0;
    }
    public void setSampleRate(int p0) {
        mSampleRate = p0;
    }
    public Object start(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4) {
        return null;
    }
    public boolean start(java.lang.String p0) {
        return false;
    }
    public void startRecording() {
    }
    public void stopRecording() {
    }
}
