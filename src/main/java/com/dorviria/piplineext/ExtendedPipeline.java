/*
 * Pipeline contract that adds audio frame observers, volume indication, muting and render-config
 * updates on top of MomoPipeline, and pushes recorder parameters through ParamApplier. In
 * PipelineImpl the two render-config calls differ: the sync variant skips the renderer size but
 * also sets the source's minimum fps.
 */
package com.dorviria.piplineext;

import com.talvetra.mediacore.source.VideoSource;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.callback.CodecCallback;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.piplineext.stream.ParamApplier;

public interface ExtendedPipeline extends MomoPipeline, ParamApplier {
    void applyRenderConfig(PipelineConfig config);

    void setAudioObserver(CodecCallback.FrameProcessor processor);

    void addRtcAudioHandler(VideoSource videoSource);

    void setPostAudioObserver(CodecCallback.FrameProcessor o);

    void enableAudioVolumeIndication(int interval, int smooth);

    void muteAudio(boolean mute);

    void applyRenderConfigAndSync(PipelineConfig pipelineConfig);
}
