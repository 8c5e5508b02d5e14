package com.dorviria.pipline.codec;

public class BaseRecordFilter extends MediaBaseCodecFilter {
    public com.dorviria.pipline.camera.FaceTracker.Listener listener;
    public boolean prepared;
    private com.talvetra.baseutil.ErrorListener mErrorListener;
    private String mOutputPath;
    private int mVideoOrientation;
    public BaseRecordFilter() {
    }
    public BaseRecordFilter(android.content.Context p0) {
    }
    public void configure(com.dorviria.pipline.l.PipelineConfig p0) {
    }
    public com.dorviria.pipline.meidautil.BufferInputFilter createBufferInputFilter() {
        return null;
    }
    public void drain() {
    }
    protected void drawFrame() {
    }
    public void feedInput(java.nio.ByteBuffer p0) {
    }
    public com.dorviria.pipline.codec.MediaBaseCodecFilter getFilter() {
        return null;
    }
    public com.dorviria.pipline.meidautil.MediaOutput getMediaOutput() {
        return null;
    }
    public com.dorviria.pipline.codec.MomoCodecState getState() {
        return null;
    }
    public android.view.Surface getSurface() {
        return null;
    }
    public void initGlInput(com.dorviria.pipline.l.PipelineConfig p0, android.opengl.EGLContext p1) {
    }
    public void initGlOutput(com.dorviria.pipline.l.PipelineConfig p0, android.opengl.EGLContext p1) {
    }
    public boolean isSurfaceInput() {
        return false;
    }
    public boolean offerBuffer(java.nio.ByteBuffer p0) {
        return false;
    }
    public void onError(Exception p0) {
    }
    public void onStopError(Exception p0) {
    }
    public void onStopped() {
    }
    public void onTimeUpdate(long p0) {
    }
    public void pushBuffer(java.nio.ByteBuffer p0) {
    }
    public void releaseCodec() {
    }
    public void releaseResource() {
    }
    public void reset() {
    }
    public void resume() {
    }
    public void setErrorListener(com.talvetra.baseutil.ErrorListener p0) {
        mErrorListener = p0;
    }
    public void setIntParam(String p0, int p1) {
    }
    public void setLocation(float p0, float p1) {
    }
    public void setOutputPath(String p0) {
        mOutputPath = p0;
    }
    public void setVideoOrientation(int p0) {
        mVideoOrientation = p0;
    }
    public void start() {
    }
    public void stop() {
    }
}
