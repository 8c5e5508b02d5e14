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
    public void addSource(com.dorviria.pipline.MomoInterface.source.ScreenSource p0) {
    }
    public void addSource(com.dorviria.piplineext.media.RemoteVideoSource p0) {
    }
    public void bindProjection(android.media.projection.MediaProjection p0) {
    }
    public void bindProjection(Object p0) {
    }
    public com.dorviria.pipline.MomoInterface.source.PipelineSource getPipeline() {
        return null;
    }
    public Object getSourceNode(com.dorviria.pipline.MomoInterface.source.PipelineSource p0) {
        return null;
    }
    public Object getSourceNode(com.dorviria.pipline.MomoInterface.source.ScreenSource p0) {
        return null;
    }
    public void release() {
    }
    public void selectSource(com.dorviria.pipline.MomoInterface.source.ScreenSource p0) {
    }
    public void selectSource(com.dorviria.piplineext.media.RemoteVideoSource p0) {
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
