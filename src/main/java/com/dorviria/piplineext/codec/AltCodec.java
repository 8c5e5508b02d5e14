package com.dorviria.piplineext.codec;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;
import com.talvetra.baseutil.SavedFrame;
import com.talvetra.medialog.LogParams;
import com.talvetra.medialog.LogReporter;
import com.dorviria.pipline.MomoInterface.media.AudioController;
import com.dorviria.pipline.CodecConfig;
import com.dorviria.pipline.PipelineEventHandler;
import com.dorviria.pipline.PipelineFilter;
import com.dorviria.pipline.codec.MediaBaseCodecFilter;
import com.dorviria.pipline.l.PipelineConfig;
import java.nio.ByteBuffer;

/**
 * A codec stand-in of this build: no encoder runs, so it reports idle state.
 */
public class AltCodec implements com.dorviria.pipline.MomoInterface.MomoCodec {
    protected Context context;
    protected CodecConfig codecConfig;
    protected PipelineEventHandler.CodecListener listener;
    protected PipelineConfig pipelineConfig;
    protected String tag;

    public AltCodec(Context context, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config) {
        this(context, conf, callback, config, null);
    }

    public AltCodec(Context context, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config, String tag) {
        this.context = context;
        this.codecConfig = conf;
        this.listener = callback;
        this.pipelineConfig = config;
        this.tag = tag;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void feedInput(ByteBuffer buffer) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void setAudioController(AudioController audioController) {
    }

    @Override
    public void releaseCodec() {
    }

    @Override
    public void setStringParam(String key, String value) {
    }

    @Override
    public void setIntParam(String key, int value) {
    }

    @Override
    public void setBitrate(int bitrate) {
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void seek(long ms) {
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void setResolution(int width, int height, LogReporter reporter) {
    }

    @Override
    public void setCodecName(String codecName) {
    }

    @Override
    public void setSavedFrame(SavedFrame frame) {
    }

    @Override
    public void setLogParams(LogParams params) {
    }

    @Override
    public void setPipelineConfig(PipelineConfig config) {
    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return null;
    }

    @Override
    public void setCropRegion(int width, int height) {
    }

    @Override
    public void setInputPath(String inputPath) {
    }

    @Override
    public void setOutputPath(String outputPath) {
    }

    @Override
    public void pushBuffer(ByteBuffer inputBuffer) {
    }

    @Override
    public boolean hasOutput() {
        return false;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public MomoCodecState getCodecState() {
        return null;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void drain() {
    }

    @Override
    public boolean offerBuffer(ByteBuffer buffer) {
        return false;
    }

    @Override
    public void initGlOutput(PipelineConfig config, EGLContext eglContext) {
    }

    @Override
    public void bindFilter(PipelineFilter codecFilter, PipelineConfig config) {
    }

    @Override
    public void setGlInput(PipelineConfig config, EGLContext eglContext) {
    }
}
