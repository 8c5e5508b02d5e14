package com.dorviria.piplinemomoext.audio;

public class AudioRecorder {
    private com.dorviria.pipline.MomoEventHandler.CodecListener mErrorListener;
    private com.dorviria.pipline.camera.filter.Filterable.FrameFilter mFrameFilter;
    private int mSampleRate;
    public AudioRecorder() {
    }
    public AudioRecorder(int sampleRate, int channels, int bufferSize) {
        mSampleRate = sampleRate;
    }
    public void release() {
    }
    public void setErrorListener(com.dorviria.pipline.MomoEventHandler.CodecListener errorListener) {
        mErrorListener = errorListener;
    }
    public void setFrameFilter(com.dorviria.pipline.camera.filter.Filterable.FrameFilter frameFilter) {
        mFrameFilter = frameFilter;
    }
    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }
    /** No capture device is opened in this build, so starting fails. */
    public boolean start(String tag, int sampleRate, int sampleBits, int channels, int bufferSize) {
        return false;
    }
    public void startRecording() {
    }
    public void stopRecording() {
    }
}
