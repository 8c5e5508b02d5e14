/*
 * Extends PipelineSource with three members: an OutputSurface getter, setOutput for the
 * PipelineFilter the source outputs to, and an int source id. CameraController, ImageSource and
 * ScreenSource all build on it.
 */
package com.dorviria.pipline.MomoInterface.source;

import com.dorviria.pipline.PipelineFilter;

import project.android.imageprocessing.output.OutputSurface;

public interface MediaSource extends PipelineSource {
    OutputSurface getOutputSurface();

    void setOutput(PipelineFilter filter);

    void setSourceId(int sourceId);
}
