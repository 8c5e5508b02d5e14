/*
 * Declares the contract for a codec stage of the pipeline. It covers lifecycle calls, feeding and
 * draining buffers, parameter and path setters, and hooks that wire the codec to GL input and
 * output and to a PipelineFilter. The interface does not fix the order of the lifecycle calls;
 * each implementation sets it. Only the default methods carry code. All of them are empty except
 * getState, so an implementation that supplies only the abstract members still satisfies every
 * optional hook.
 */
package com.dorviria.pipline.MomoInterface;

import android.opengl.EGLContext;
import android.view.Surface;

import com.talvetra.baseutil.SavedFrame;
import com.talvetra.medialog.LogParams;
import com.talvetra.medialog.LogReporter;
import com.dorviria.pipline.MomoInterface.media.AudioController;
import com.dorviria.pipline.PipelineFilter;
import com.dorviria.pipline.codec.MediaBaseCodecFilter;
import com.dorviria.pipline.l.PipelineConfig;

import java.nio.ByteBuffer;

public interface MomoCodec {
    void prepare();

    void start();

    void stop();

    void resume();

    void pause();

    void destroy();

    void reset();

    void feedInput(ByteBuffer buffer);

    void flush();

    void setAudioController(AudioController audioController);

    void releaseCodec();

    void setStringParam(String key, String value);

    void setIntParam(String key, int value);

    void setBitrate(int bitrate);

    long getDuration();

    void seek(long ms);

    void setMuted(boolean muted);

    void setResolution(int width, int height, LogReporter reporter);

    void setCodecName(String codecName);

    void setSavedFrame(SavedFrame frame);

    void setLogParams(LogParams params);

    void setPipelineConfig(PipelineConfig config);

    MediaBaseCodecFilter getFilter();

    void setCropRegion(int width, int height);

    void setInputPath(String inputPath);

    void setOutputPath(String outputPath);

    void pushBuffer(ByteBuffer inputBuffer);

    boolean hasOutput();

    int getProgress();

    MomoCodecState getCodecState();

    Surface getSurface();

    void drain();

    boolean offerBuffer(ByteBuffer buffer);

    void initGlOutput(PipelineConfig config, EGLContext eglContext);

    void bindFilter(PipelineFilter codecFilter, PipelineConfig config);

    void setGlInput(PipelineConfig config, EGLContext eglContext);

    /**
     * The three values that getCodecState reports, and so also the values the default getState
     * returns.
     */
    enum MomoCodecState {START, STOP, WAIT}

    /**
     * This and the other empty defaults below make binding a source, close, configure, GL input,
     * releaseResource and the callback and listener setters do nothing unless an implementation
     * overrides them.
     */
    default void bindSource(com.dorviria.pipline.MomoInterface.source.PipelineSource source, com.dorviria.pipline.l.PipelineConfig config) {
    }
    default void close() {
    }
    default void configure(com.dorviria.pipline.l.PipelineConfig config) {
    }
    /**
     * Delegates to getCodecState, so overriding getCodecState alone changes what both methods
     * return.
     */
    default MomoCodecState getState() {
        return getCodecState();
    }
    default void initGlInput(com.dorviria.pipline.l.PipelineConfig config, android.opengl.EGLContext eglContext) {
    }
    default void releaseResource() {
    }
    default void setAudioCallback(com.dorviria.pipline.MomoInterface.audio.AudioCallback audioCallback) {
    }
    default void setErrorListener(com.talvetra.baseutil.ErrorListener errorListener) {
    }
    default void setStatusListener(com.talvetra.medialog.StatusListener statusListener) {
    }
}
