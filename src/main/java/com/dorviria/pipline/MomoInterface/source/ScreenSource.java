/*
 * Declares a media source driven by an Android MediaProjection. A projection is set up with a
 * PipelineConfig, started with a result code, and stopped with stopProjection. bindProjection and
 * setRotation have empty defaults, so an implementation that does not override them ignores those
 * calls.
 */
package com.dorviria.pipline.MomoInterface.source;

import android.media.projection.MediaProjection;

import com.dorviria.pipline.l.PipelineConfig;

public interface ScreenSource extends MediaSource {
    void setProjectionOutput(PipelineConfig config, MediaProjection projection);

    void startProjection(int resultCode, MediaProjection projection);

    void stopProjection();

    default void bindProjection(com.dorviria.pipline.l.PipelineConfig config, android.media.projection.MediaProjection projection) {
    }
    /**
     * Empty by default, so rotation requests do nothing here; CameraController, by contrast,
     * declares setRotation as abstract.
     */
    default void setRotation(int rotation) {
    }
}
