package com.dorviria.pub.controller;

public class BaseController {
    public Object fpsLimit;
    public com.dorviria.pipline.MomoInterface.MomoPipeline pipeline;
    public com.dorviria.pipline.l.PipelineConfig pipelineConfig;
    public Object source;
    private com.dorviria.piplineext.media.RemoteVideoSource.Listener mListener;
    private int mRotation;
    private long mSeekPosition;
    public BaseController() {
    }
    public void addSource(com.dorviria.pipline.MomoInterface.source.ScreenSource source) {
    }
    public void addSource(com.dorviria.piplineext.media.RemoteVideoSource source) {
    }
    public void bindProjection(android.media.projection.MediaProjection projection) {
    }
    public void bindProjection(Object projection) {
    }
    public com.dorviria.pipline.MomoInterface.source.PipelineSource getPipeline() {
        return null;
    }
    public Object getSourceNode(com.dorviria.pipline.MomoInterface.source.PipelineSource source) {
        return null;
    }
    public Object getSourceNode(com.dorviria.pipline.MomoInterface.source.ScreenSource source) {
        return null;
    }
    public void release() {
    }
    public void selectSource(com.dorviria.pipline.MomoInterface.source.ScreenSource source) {
    }
    public void selectSource(com.dorviria.piplineext.media.RemoteVideoSource source) {
    }
    public void setListener(com.dorviria.piplineext.media.RemoteVideoSource.Listener listener) {
        mListener = listener;
    }
    public void setRotation(int rotation) {
        mRotation = rotation;
    }
    public void setSeekPosition(long seekPosition) {
        mSeekPosition = seekPosition;
    }
    public void syncRotation() {
    }
}
