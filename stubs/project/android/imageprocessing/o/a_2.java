// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.o;

public class a_2 {
    private com.dorviria.pipline.MomoInterface.audio.AudioCallback mAudioCallback;
    private int mBitrate;
    private String mCodecName;
    private com.talvetra.baseutil.ErrorListener mErrorListener;
    private String mInputPath;
    private boolean mMuted;
    private String mOutputPath;
    private com.talvetra.medialog.StatusListener mStatusListener;
    public a_2() {
    }
    public void bindFilter(com.dorviria.pipline.PipelineFilter filter, com.dorviria.pipline.l.PipelineConfig config) {
    }
    public void close() {
    }
    public void configure(com.dorviria.pipline.l.PipelineConfig config) {
    }
    public void destroy() {
    }
    public void drain() {
    }
    public void drawFrame() {
    }
    public void feedInput(java.nio.ByteBuffer buffer) {
    }
    public void flush() {
    }
    public long getDuration() {
        return 0L;
    }
    public com.dorviria.pipline.codec.MediaBaseCodecFilter getFilter() {
        return null;
    }
    public int getProgress() {
        return 0;
    }
    public com.dorviria.pipline.MomoInterface.MomoCodec.MomoCodecState getState() {
        return null;
    }
    public android.view.Surface getSurface() {
        return null;
    }
    public boolean hasOutput() {
        return false;
    }
    public void initGlInput(com.dorviria.pipline.l.PipelineConfig config, android.opengl.EGLContext eglContext) {
    }
    public void initGlOutput(com.dorviria.pipline.l.PipelineConfig config, android.opengl.EGLContext eglContext) {
    }
    public boolean offerBuffer(java.nio.ByteBuffer buffer) {
        return false;
    }
    public void pushBuffer(java.nio.ByteBuffer buffer) {
    }
    public void releaseCodec() {
    }
    public void releaseResource() {
    }
    public void reset() {
    }
    public void resume() {
    }
    public void seek(long position) {
    }
    public void setAudioCallback(com.dorviria.pipline.MomoInterface.audio.AudioCallback callback) {
        mAudioCallback = callback;
    }
    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }
    public void setCodecName(String codecName) {
        mCodecName = codecName;
    }
    public void setCropRegion(int p0, int p1) {
    }
    public void setErrorListener(com.talvetra.baseutil.ErrorListener listener) {
        mErrorListener = listener;
    }
    public void setInputPath(String inputPath) {
        mInputPath = inputPath;
    }
    public void setIntParam(String key, int value) {
    }
    public void setMuted(boolean muted) {
        mMuted = muted;
    }
    public void setOutputPath(String outputPath) {
        mOutputPath = outputPath;
    }
    public void setResolution(int width, int height, com.talvetra.medialog.ResolutionParams params) {
    }
    public void setStatusListener(com.talvetra.medialog.StatusListener listener) {
        mStatusListener = listener;
    }
    public void setStringParam(String key, String value) {
    }
    public void start() {
    }
    public void stop() {
    }
}
