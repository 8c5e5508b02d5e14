package com.dorviria.pipline.MomoInterface.source;

public class PipelineSource {
    public PipelineSource() {
    }
}
