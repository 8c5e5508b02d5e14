/*
 * Pipeline that adds an audio path: each audio frame handed over by the camera callback goes to a
 * volume indicator, then to two optional observers, and finally into the pipeline core, whose
 * result is returned. Render-config updates are posted to the source's thread, where each
 * FilterCodec is resized, rebound to the source and added to it again. Recorders made here are
 * StreamRecorders, and the ParamApplier calls reach them by walking the recorder map. The
 * indicator lives from the constructor until release; the null checks around it make most audio
 * calls do nothing after release.
 */
package com.dorviria.piplineext;

import androidx.annotation.NonNull;

import com.talvetra.baseutil.SavedFrame;
import com.talvetra.mediacore.audio.audio_Indicator;
import com.talvetra.mediacore.source.VideoSource;
import com.dorviria.pipline.BasePipeline;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.callback.CodecCallback;
import com.dorviria.pipline.MomoInterface.control.Recorder;
import com.dorviria.pipline.MomoInterface.rtc.RtcEngineWrapper;
import com.dorviria.pipline.codec.FilterCodec;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.piplineext.stream.ParamRecorder;
import com.dorviria.piplineext.stream.StreamRecorder;

public class PipelineImpl extends BasePipeline implements ExtendedPipeline {

    /**
     * Created in the constructor and set to null in release.
     */
    private audio_Indicator audioIndicator;

    /**
     * Read into a local inside the frame processor, so a concurrent setAudioObserver cannot swap
     * it between the null check and the call.
     */
    CodecCallback.FrameProcessor audioObserver;
    /**
     * Set by the synchronized setter; called before audioObserver on each frame.
     */
    private CodecCallback.FrameProcessor postAudioObserver;

    /**
     * keyFrameInterval from the config is used as the indicator's user ID; attachRtcEngine and
     * replaceRtcEngine set it again the same way.
     */
    public PipelineImpl(PipelineConfig pipelineConfig) {
        super(pipelineConfig);

        audioIndicator = new audio_Indicator();
        audioIndicator.setUserID(pipelineConfig.keyFrameInterval);
    }

    /**
     * Does nothing unless both the core and a source exist; otherwise the work runs on the
     * source's thread, so renderer and codec state are only changed there. The renderer gets
     * renderWidth and renderHeight, while filter codecs get targetWidth and targetHeight.
     */
    @Override
    public void applyRenderConfig(PipelineConfig config) {
        if (pipelineCore != null && getSource() != null) {
            pipelineCore.runOnThread(new Runnable() {
                @Override
                public void run() {

                    if (renderer != null) {
                        renderer.setRenderSize(config.renderWidth, config.renderHeight);
                    }
                    // Only FilterCodec instances are updated; other codecs keep their current
                    // binding.
                    for (MomoCodec c : codecs) {
                        if (c instanceof FilterCodec) {
                            // Checked again because the source may be gone by the time the posted
                            // task runs.
                            if (getSource() != null) {
                                ((FilterCodec) c).setRenderSize(config.targetWidth, config.targetHeight);
                                c.bindSource(getSource(), config);
                                getSource().addCodec(c);
                            }
                        }
                    }
                }
            }, getSource().getThreadId());

        }
    }

    @Override
    public void setAudioObserver(CodecCallback.FrameProcessor processor) {
        audioObserver = processor;
    }

    /**
     * Does nothing once release has cleared the indicator.
     */
    @Override
    public void addRtcAudioHandler(VideoSource audioVideoSource) {
        if (audioIndicator != null) {
            audioIndicator.addMRtcAudioHandler(audioVideoSource);
        }
    }

    /**
     * Every recorder this pipeline makes is a StreamRecorder; it is registered, linked and
     * attached, in that order, before being returned.
     */
    @Override
    protected Recorder createRecorder(String url) {
        StreamRecorder t = new StreamRecorder(url);
        recorders.size();
        registerRecorder(t);
        linkRecorder(t);
        attachRecorder(t);
        return t;
    }

    @Override
    public synchronized void setPostAudioObserver(CodecCallback.FrameProcessor o) {
        postAudioObserver = o;
    }

    /**
     * Forwards to each registered recorder that is a ParamRecorder; null entries and other
     * recorder types are skipped, and with no recorders nothing happens.
     */
    @Override
    public void applyStringParam(String param) {
        for (Recorder recorder : recorders.values()) {
            if (recorder != null && recorder instanceof ParamRecorder) {
                ((ParamRecorder) recorder).applyStringParam(param);
            }
        }
    }

    /**
     * Same walk as applyStringParam, passing width and height.
     */
    @Override
    public void applySizeParam(int width, int height) {
        for (Recorder recorder : recorders.values()) {
            if (recorder != null && recorder instanceof ParamRecorder) {
                ((ParamRecorder) recorder).applySizeParam(width, height);
            }
        }
    }

    /**
     * Same walk as applyStringParam, passing the integer.
     */
    @Override
    public void applyIntParam(int intParam) {
        for (Recorder recorder : recorders.values()) {
            if (recorder != null && recorder instanceof ParamRecorder) {
                ((ParamRecorder) recorder).applyIntParam(intParam);
            }
        }
    }

    @Override
    public void setRepeatInterval(String key, int repeatInterval) {
        super.setRepeatInterval(key, repeatInterval);
    }

    @Override
    public synchronized void setCameraCallback(CodecCallback cb) {
        // A null callback stops the old one and then clears the field, so the comparison below is
        // skipped.
        if (cb == null) {
            if (codecCallback != null) {
                codecCallback.onStop();
            }
            codecCallback = null;
        }

        // Installing a different callback stops the old one but carries its enabled state over:
        // the new one is started only if the old one was enabled. Passing the current callback
        // again changes nothing.
        if (cb != codecCallback) {
            boolean oldEnable = false;
            if (codecCallback != null) {
                oldEnable = codecCallback.isEnabled();
                codecCallback.onStop();
            }
            codecCallback = cb;

            // Per buffer the order is: indicator gets the raw bytes, then postAudioObserver, then
            // audioObserver, then the core processes the frame. The observers' return values are
            // ignored, so they can inspect the frame but not replace what reaches the core.
            codecCallback.setFrameProcessor(new CodecCallback.FrameProcessor() {
                @Override
                public SavedFrame process(SavedFrame buffer) {
                    if (audioIndicator != null) {
                        audioIndicator.putAudioData(buffer.getData());
                    }
                    if (postAudioObserver != null) {
                        postAudioObserver.process(buffer);
                    }

                    CodecCallback.FrameProcessor audioObserver = PipelineImpl.this.audioObserver;
                    if (audioObserver != null) {
                        audioObserver.process(buffer);
                    }

                    return pipelineCore.process(buffer);
                }
            });

            // Starting only after the processor is set means the new callback never runs without
            // one.
            if (oldEnable) {
                codecCallback.onStart();
            }
        }
    }

    /**
     * Refreshes the indicator's user ID from the config before the base class attaches the engine.
     */
    @Override
    public void attachRtcEngine(@NonNull RtcEngineWrapper MVRtcEngine) {
        audioIndicator.setUserID(pipelineConfig.keyFrameInterval);
        super.attachRtcEngine(MVRtcEngine);
    }

    /**
     * Same user ID refresh as attachRtcEngine, before the base class swaps engines.
     */
    @Override
    public void replaceRtcEngine(RtcEngineWrapper MVRtcEngine) {
        audioIndicator.setUserID(pipelineConfig.keyFrameInterval);
        super.replaceRtcEngine(MVRtcEngine);
    }

    /**
     * Interval and smoothing go to the indicator unchanged; nothing happens after release.
     */
    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
        if (audioIndicator != null) {
            audioIndicator.enableAudioVolumeIndication(interval, smooth);
        }
    }

    /**
     * Base release runs first, then the indicator is released and nulled, which turns the
     * null-checked indicator calls into no-ops.
     */
    @Override
    public void release() {
        super.release();
        if (audioIndicator != null) {
            audioIndicator.release();
            audioIndicator = null;
        }
    }

    /**
     * Forwarded to the indicator; nothing happens after release.
     */
    @Override
    public void muteAudio(boolean mute) {
        if (audioIndicator != null) {
            audioIndicator.muteAudio(mute);
        }
    }

    /**
     * Like applyRenderConfig but leaves the renderer size alone and also sets the source's minimum
     * fps from config.minFps. The fps call repeats once per FilterCodec: with three filter codecs
     * it is set three times, and with none it is never set.
     */
    @Override
    public void applyRenderConfigAndSync(PipelineConfig config) {
        if (pipelineCore != null && getSource() != null) {
            pipelineCore.runOnThread(new Runnable() {
                @Override
                public void run() {
                    for (MomoCodec c : codecs) {
                        if (c instanceof FilterCodec) {
                            if (getSource() != null) {
                                ((FilterCodec) c).setRenderSize(config.targetWidth, config.targetHeight);
                                c.bindSource(getSource(), config);
                                getSource().addCodec(c);
                                getSource().setMinFps(config.minFps);
                            }
                        }
                    }
                }
            }, getSource().getThreadId());
        }
    }
}
