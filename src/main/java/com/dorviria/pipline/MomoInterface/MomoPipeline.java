/*
 * Declares the top-level pipeline contract. It covers start, pause, resume and stop for both the
 * pipeline and recording, adding and removing media sources with their filters and outputs,
 * connecting sources to MomoCodec encoders and codec output into the render chain, and registering
 * audio, camera, effect and status listeners. Most registrations come in pairs (add/remove,
 * attach/detach, connect/disconnect), so each one has a matching call that undoes it.
 * PipelineConfig travels with the codec-connection calls, so the config in use is given per
 * connection, not only globally. The only code is two empty setCodecCallback overloads, which
 * implementations may leave as no-ops.
 */
package com.dorviria.pipline.MomoInterface;

import com.core.glcore.cv.VisionCallback;
import com.talvetra.medialog.LogReporter;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.control.PipelineControl;
import com.dorviria.pipline.MomoInterface.media.CodecCallback;
import com.dorviria.pipline.MomoInterface.source.FilterCameraController;
import com.dorviria.pipline.MomoInterface.source.MediaSource;
import com.dorviria.pipline.PipelineCallbacks;
import com.dorviria.pipline.PipelineFilter;
import com.dorviria.pipline.camera.audio.AudioCallbacks;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.pipline.core.PushWatcherBase;
import com.dorviria.pipline.output.OutputListener;

import project.android.imageprocessing.ImageRenderer;
import project.android.imageprocessing.adapter.FilterAdapter;
import project.android.imageprocessing.filter.ImageFilter;

public interface MomoPipeline {
    /**
     * Nested enum with two values, HARD_DECODE and SOFT_DECODE; no method in this interface takes
     * or returns it.
     */
    public enum DecodeType {HARD_DECODE, SOFT_DECODE}

    void start();

    void pause();

    void resume();

    void stop();

    void pauseRecording();

    void resumeRecording();

    /**
     * Takes a plain Object, so the compiler checks nothing about the argument; which types work
     * depends on the implementation.
     */
    void addPlayer(Object player);

    boolean isRecording();

    void setDataSource(String videoPath, int canvasType);

    void setWatermark(ImageRenderer imageRenderer, String prefix);

    int getStatus();

    void setFrameRate(int frameRate);

    void setBeautyFilter(ImageFilter filter);

    void setImageCallback(VisionCallback callback);

    /**
     * Also takes Object, so a wrong handler type shows up only at run time, if the implementation
     * checks it at all.
     */
    void addListener(Object handler);

    void reset();

    void setProgressListener(AudioCallbacks.ProgressListener listener);

    void addAudioPlayerListener(MomoEventHandler.AudioPlayerListener listener);

    void setEffectCallback(PipelineCallbacks.EffectCallback callback);

    void setFilterListener(PipelineCallbacks.FilterListener callback);

    void setOutputListener(OutputListener listener);

    void setCodecListener(PushWatcherBase.PushCallback callback);

    void setCameraCallback(CodecCallback handler);

    void setEncoder(MomoCodec codec);

    /**
     * Receives a push callback and a codec in one call, unlike setCodecListener and setEncoder,
     * which each take only one of them.
     */
    void bindCallbackEncoder(PushWatcherBase.PushCallback callback, MomoCodec codec);

    void connectCodecOutput(MomoCodec codec, PipelineConfig config);

    PipelineFilter getOutputFilter();

    PipelineFilter getSourceFilter(MediaSource source);

    void setOutputConfig(PipelineControl control);

    void addEncoder(MomoCodec codec);

    void release();

    void addSourceWithFilter(MediaSource source, FilterAdapter filterAdapter);

    void removeSourceWithFilter(MediaSource source, FilterAdapter filterAdapter);

    void flushBuffers();

    long getDuration();

    void setPaused(boolean paused);

    void addSourceInput(MediaSource source);

    void removeSourceInput(MediaSource source);

    /**
     * Besides the source and its output object, this takes a flag named playWhenReady.
     */
    void addSourceOutput(MediaSource source, Object output, boolean playWhenReady);

    void removeSourceOutput(MediaSource source);

    void attachCodecOutput(MomoCodec momoCodec, PipelineConfig config);

    void detachCodecOutput(MomoCodec momoCodec, PipelineConfig config);

    void bindSourceEncoder(MediaSource source, MomoCodec codec);

    void setAudioEffect(MomoEventHandler.DataListener effect);

    void removeAudioEffect(MomoEventHandler.DataListener effect);

    void startSource(MediaSource source);

    void removeSource(MediaSource source);

    void setVideoOutput(PipelineConfig config);

    void connectSourceToCodec(MediaSource source, MomoCodec codec, PipelineConfig config);

    void disconnectSourceFromCodec(MediaSource source, MomoCodec codec, PipelineConfig config);

    void addAudioListener(MomoEventHandler.PublishCallback publishCallback);

    void removeAudioListener(MomoEventHandler.PublishCallback publishCallback);

    void removeAudioPlayerListener(MomoEventHandler.AudioPlayerListener listener);

    /**
     * Another Object-typed registration with no compile-time type check.
     */
    void addCallback(Object callback);

    void setCameraController(FilterCameraController cameraController);

    void setSize(int width, int height, LogReporter reporter);

    void setRotation(int rotation);

    void setMute(boolean shouldMute);

    MomoEventHandler.AudioSource getAudioSource();

    void removeEncoder(MomoCodec momoCodec);

    boolean isRunning();

    /**
     * The overload takes the codec package's CodecCallback, a different type from the media
     * CodecCallback that setCameraCallback takes. An argument declared as that codec type, or a
     * null literal, binds here because this overload is more specific than the Object one below.
     */
    default void setCodecCallback(com.dorviria.pipline.MomoInterface.codec.CodecCallback codecCallback) {
    }
    /**
     * Catches any other argument type. Both overloads are empty by default, so without an override
     * neither one stores the callback.
     */
    default void setCodecCallback(Object codecCallback) {
    }
}
