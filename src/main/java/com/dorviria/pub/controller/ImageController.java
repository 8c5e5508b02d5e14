/*
 * Feeds a still image into the pipeline as its selected source. The constructor creates an image
 * source, applies the rotation stored in the config, adds and selects the source, and starts it.
 * setRotation keeps the rotation in pipelineConfig.fpsLimit so that syncRotation can reapply it
 * later, and release stops and detaches the source.
 */
package com.dorviria.pub.controller;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.source.ImageSource;
import com.dorviria.pipline.MomoInterface.source.PipelineSource;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.piplinemomoext.SourceFactory;

/**
 * Controller接口 —— 图片推流
 */
public class ImageController extends BaseController implements com.dorviria.pub.api.control.ImageController {

    ImageSource imageSource;

    public ImageController(@NonNull MomoPipeline pipeline, PipelineConfig config, Context appContext) {
        this.pipeline = pipeline;
        this.pipelineConfig = config;
        imageSource = SourceFactory.createImageSource(appContext);
        source = imageSource;
        imageSource.setRotation(config.fpsLimit);
        this.pipeline.addSource(imageSource);
        this.pipeline.selectSource(imageSource);
        imageSource.start();
    }

    /**
     * Neither this nor the other image setters and size getters has a null guard, so they require
     * a source that has not been released.
     */
    @Override
    public void setImagePath(String path) {
        imageSource.setImagePath(path);
    }

    @Override
    public void syncRotation() {
        // Applies the value stored by setRotation.
        if (null != imageSource)
            imageSource.setRotation(pipelineConfig.fpsLimit);
    }

    @Override
    public int getImageHeight() {
        return imageSource.getImageHeight();
    }

    @Override
    public int getImageWidth() {
        return imageSource.getImageWidth();
    }

    /**
     * Stores the rotation in the shared config first, so a later syncRotation reapplies the same
     * value.
     */
    @Override
    public void setRotation(int rotation) {
        if (null != imageSource) {
            pipelineConfig.fpsLimit = rotation;
            imageSource.setRotation(rotation);
        }
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public PipelineSource getPipeline() {
        return imageSource;
    }

    @Override
    public void setImage(Bitmap image) {
        imageSource.setImage(image);
    }

    /**
     * Stops the source before detaching its node. A second call skips straight to super.release.
     */
    @Override
    public void release() {
        if (imageSource != null) {
            imageSource.stop();
            pipeline.getSourceNode(imageSource).detach();
            imageSource = null;
        }
        super.release();
    }

    @Override
    public void setImage(int path) {
        imageSource.setImage(path);
    }
}
