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
    public void bindFilter(com.dorviria.pipline.PipelineFilter p0, com.dorviria.pipline.l.PipelineConfig p1) {
    }
    public void close() {
    }
    public void configure(com.dorviria.pipline.l.PipelineConfig p0) {
    }
    public void destroy() {
    }
    public void drain() {
    }
    public void drawFrame() {
    }
    public void feedInput(java.nio.ByteBuffer p0) {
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
    public void initGlInput(com.dorviria.pipline.l.PipelineConfig p0, android.opengl.EGLContext p1) {
    }
    public void initGlOutput(com.dorviria.pipline.l.PipelineConfig p0, android.opengl.EGLContext p1) {
    }
    public boolean offerBuffer(java.nio.ByteBuffer p0) {
        return false;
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
    public void seek(long p0) {
    }
    public void setAudioCallback(com.dorviria.pipline.MomoInterface.audio.AudioCallback p0) {
        mAudioCallback = p0;
    }
    public void setBitrate(int p0) {
        mBitrate = p0;
    }
    public void setCodecName(String p0) {
        mCodecName = p0;
    }
    public void setCropRegion(int p0, int p1) {
    }
    public void setErrorListener(com.talvetra.baseutil.ErrorListener p0) {
        mErrorListener = p0;
    }
    public void setInputPath(String p0) {
        mInputPath = p0;
    }
    public void setIntParam(String p0, int p1) {
    }
    public void setMuted(boolean p0) {
        mMuted = p0;
    }
    public void setOutputPath(String p0) {
        mOutputPath = p0;
    }
    public void setResolution(int p0, int p1, com.talvetra.medialog.ResolutionParams p2) {
    }
    public void setStatusListener(com.talvetra.medialog.StatusListener p0) {
        mStatusListener = p0;
    }
    public void setStringParam(String p0, String p1) {
    }
    public void start() {
    }
    public void stop() {
    }
}
