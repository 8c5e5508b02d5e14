package com.dorviria.pipline.camera;

import com.dorviria.pipline.MomoInterface.Source.MediaSource;
import com.dorviria.pipline.MomoInterface.source.PipelineSource;
import com.dorviria.pipline.Output;

/**
 * description : Base pipeline combining {@link project.android.imageprocessing.l.a_2} and {@link MediaSource};
 * output and source id are ignored.
 */

public class PipelineBase extends project.android.imageprocessing.l.a_2 implements MediaSource, PipelineSource {

    /**
     * The pipeline itself is the output surface.
     */
    @Override
    public project.android.imageprocessing.l.a_2 getOutputSurface() {
        return this;
    }

    @Override
    public void setSourceId(int id) {

    }

    @Override
    public void setOutput(Output output) {
    }
}
