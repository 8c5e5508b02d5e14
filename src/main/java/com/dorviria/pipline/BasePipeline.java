package com.dorviria.pipline;

public class BasePipeline {
    public com.dorviria.pipline.MomoInterface.audio.CodecCallback codecCallback;
    public int keyFrameInterval;
    public com.dorviria.pipline.l.PipelineConfig pipelineConfig;
    public Object pipelineCore;
    public Object recorders;
    private com.dorviria.pipline.MomoInterface.callback.CodecCallback mCameraCallback;
    private com.dorviria.pipline.MomoInterface.callback.CodecCallback.FrameProcessor mFrameProcessor;
    public BasePipeline() {
    }
    public BasePipeline(com.dorviria.pipline.l.PipelineConfig config) {
    }
    public void applyIntParam(int p0) {
    }
    public void applySizeParam(int p0, int p1) {
    }
    public void applyStringParam(String p0) {
    }
    public void attachRecorder(com.dorviria.piplineext.stream.StreamRecorder recorder) {
    }
    public void attachRtcEngine(com.dorviria.pipline.MomoInterface.rtc.RtcEngineWrapper rtcEngine) {
    }
    protected com.dorviria.pipline.MomoInterface.control.Recorder createRecorder(String p0) {
        return null;
    }
    public com.dorviria.pipline.MomoInterface.source.PipelineSource getSource() {
        return null;
    }
    public boolean isEnabled() {
        return false;
    }
    public void linkRecorder(com.dorviria.piplineext.stream.StreamRecorder recorder) {
    }
    public void onStart() {
    }
    public void onStop() {
    }
    public void registerRecorder(com.dorviria.piplineext.stream.StreamRecorder recorder) {
    }
    public void release() {
    }
    public void replaceRtcEngine(com.dorviria.pipline.MomoInterface.rtc.RtcEngineWrapper rtcEngine) {
    }
    public void setCameraCallback(com.dorviria.pipline.MomoInterface.callback.CodecCallback cameraCallback) {
        mCameraCallback = cameraCallback;
    }
    public void setFrameProcessor(com.dorviria.pipline.MomoInterface.callback.CodecCallback.FrameProcessor frameProcessor) {
        mFrameProcessor = frameProcessor;
    }
    public void setRepeatInterval(String p0, int p1) {
    }
    public void size() {
    }
    public Object values() {
        return null;
    }
}
