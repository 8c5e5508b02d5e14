/*
 * Connects a codec callback target to the pipeline. attach installs the target as the pipeline's
 * codec callback and then calls onBind; detach clears the pipeline's callback and then calls
 * onUnbind. Both do nothing while no target is set.
 */
package com.dorviria.pub.controller;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.codec.CodecCallback;
import com.dorviria.pub.control.StreamController;

/**
 * 切换Pipeline 绑定事件
 */
public class PipelineBinder implements StreamController {
    private CodecCallback target;

    private MomoPipeline pipeline;

    public PipelineBinder(MomoPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void detach() {
        if (target == null) {
            return;
        }
        if (pipeline != null) {
            pipeline.setCodecCallback(null);
        }
        target.onUnbind();
    }

    /**
     * Only stores the target. Call detach before replacing it, because detach acts on whatever
     * target is current at that moment.
     */
    @Override
    public void setTarget(CodecCallback target) {
        this.target = target;
    }

    @Override
    public CodecCallback getTarget() {
        return target;
    }

    @Override
    public void attach() {
        if (target == null) {
            return;
        }
        if (pipeline != null) {
            pipeline.setCodecCallback(this.target);
        }
        target.onBind();
    }
}
