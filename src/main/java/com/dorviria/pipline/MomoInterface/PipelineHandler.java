/*
 * Declares a smaller handler contract. Binding an ImageRenderer as input returns a PipelineFilter,
 * codecs are attached and detached in pairs, and config, payload, vision callback and progress
 * listener are set on it. It has no default methods, so every implementation must supply all ten
 * members.
 */
package com.dorviria.pipline.MomoInterface;

import com.core.glcore.cv.VisionCallback;
import com.dorviria.pipline.PipelineFilter;
import com.dorviria.pipline.camera.audio.AudioCallbacks;
import com.dorviria.pipline.l.PipelineConfig;

import project.android.imageprocessing.ImageRenderer;

public interface PipelineHandler {
    PipelineFilter bindInput(ImageRenderer source);

    void stop();

    void setPipelineConfig(PipelineConfig config);

    void setInput(ImageRenderer input);

    void attachCodec(MomoCodec codec);

    void setPayload(Object payload);

    void setVisionCallback(VisionCallback callback);

    void setProgressListener(AudioCallbacks.ProgressListener listener);

    PipelineFilter getOutput();

    void detachCodec(MomoCodec codec);
}
