package com.dorviria.pipline.codec;

public class BaseRecordFilter extends MediaBaseCodecFilter {
    public com.dorviria.pipline.camera.FaceTracker.Listener listener;
    public boolean prepared;
    private com.talvetra.baseutil.ErrorListener mErrorListener;
    private String mOutputPath;
    private int mVideoOrientation;
    public BaseRecordFilter() {
    }
    public BaseRecordFilter(android.content.Context context) {
    }
    public void configure(com.dorviria.pipline.l.PipelineConfig config) {
    }
    public com.dorviria.pipline.meidautil.BufferInputFilter createBufferInputFilter() {
        return null;
    }
    public void drain() {
    }
    protected void drawFrame() {
    }
    public void feedInput(java.nio.ByteBuffer audioBuffer) {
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
    public void initGlInput(com.dorviria.pipline.l.PipelineConfig config, android.opengl.EGLContext eglContext) {
    }
    public void initGlOutput(com.dorviria.pipline.l.PipelineConfig config, android.opengl.EGLContext eglContext) {
    }
    public boolean isSurfaceInput() {
        return false;
    }
    public boolean offerBuffer(java.nio.ByteBuffer byteBuffer) {
        return false;
    }
    public void onError(Exception e) {
    }
    public void onStopError(Exception e) {
    }
    public void onStopped() {
    }
    public void onTimeUpdate(long time) {
    }
    public void pushBuffer(java.nio.ByteBuffer byteBuffer) {
    }
    public void releaseCodec() {
    }
    public void releaseResource() {
    }
    public void reset() {
    }
    public void resume() {
    }
    public void setErrorListener(com.talvetra.baseutil.ErrorListener errorListener) {
        mErrorListener = errorListener;
    }
    public void setIntParam(String key, int param) {
    }
    public void setLocation(float latitude, float longitude) {
    }
    public void setOutputPath(String outputPath) {
        mOutputPath = outputPath;
    }
    public void setVideoOrientation(int orientation) {
        mVideoOrientation = orientation;
    }
    public void start() {
    }
    public void stop() {
    }
}
