/*
 * Captures the screen into the pipeline as its selected source. The constructor creates a screen
 * source, applies the stored rotation and selects the source. Capture starts only through
 * startProjection and bindProjection, which take a MediaProjection. Those two calls and release
 * are synchronized on this controller, so binding and teardown never run at the same time.
 */
package com.dorviria.pub.controller;

import android.media.projection.MediaProjection;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.source.PipelineSource;
import com.dorviria.pipline.MomoInterface.source.ScreenSource;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.piplinemomoext.SourceFactory;
import com.dorviria.pub.control.ProjectionController;

/**
 * Projection 接口实现 ——  录屏控制
 */
public class ScreenCaptureController extends BaseController implements ProjectionController {

    private ScreenSource capture;

    /**
     * Set to true once a projection is bound and back to false on release.
     */
    boolean projecting = false;

    public ScreenCaptureController(PipelineConfig config, MomoPipeline pipeline) {
        this.pipelineConfig = config;
        this.pipeline = pipeline;
        capture = SourceFactory.createScreenSource();
        source = capture;
        capture.setRotation(pipelineConfig.fpsLimit);
        this.pipeline.addSource(capture);
        this.pipeline.selectSource(capture);
    }

    @Override
    public synchronized void startProjection(int result, @NonNull MediaProjection projection) {

        capture.startProjection(result, projection);
    }

    /**
     * Hands the shared pipeline config to the source together with the projection.
     */
    @Override
    public synchronized void bindProjection(@NonNull MediaProjection projection) {
        capture.bindProjection(pipelineConfig, projection);
        projecting = true;
    }

    @Override
    public void syncRotation() {
        if (null != capture)
            capture.setRotation(pipelineConfig.fpsLimit);
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public PipelineSource getPipeline() {
        return capture;
    }

    @Override
    public void setRotation(int rotation) {
        if (null != capture) {
            pipelineConfig.fpsLimit = rotation;
            capture.setRotation(rotation);
        }
    }

    /**
     * Clears the flag even when capture is already null. The node is detached before projection
     * stops, and then the source is dropped.
     */
    @Override
    public synchronized void release() {
        projecting = false;
        if (capture == null) {
            return;
        }
        pipeline.getSourceNode(capture).detach();
        capture.stopProjection();
        capture = null;
        super.release();
    }


}
