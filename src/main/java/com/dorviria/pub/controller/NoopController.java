/*
 * Placeholder controller: it exposes a bare PipelineBase as its source and ignores every data,
 * event, start and rotation call.
 */
package com.dorviria.pub.controller;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.source.PipelineSource;
import com.dorviria.pipline.camera.PipelineBase;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.pub.control.PushLink;

//空控制器实现
public class NoopController extends BaseController implements PushLink {

    PipelineBase placeholder;

    /**
     * Neither argument is read, and nothing is added to or selected in the pipeline.
     */
    public NoopController(@NonNull PipelineConfig config, @NonNull MomoPipeline pipeline) {
        this.source = placeholder = new PipelineBase();
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public PipelineSource getPipeline() {
        return placeholder;
    }

    /**
     * Clears the placeholder, so getPipeline returns null afterwards.
     */
    @Override
    public void release() {
        placeholder = null;
        super.release();
    }

    /**
     * This override and the ones after it do nothing.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void setRotation(int filter) {
    }

    @Override
    public void syncRotation() {
    }

    @Override
    public void onData(Object data) {
    }

    @Override
    public void onEvent(Object evt) {
    }
}
