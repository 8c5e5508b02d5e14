package com.dorviria.pipline.output;

public class PipelineOutput {
    public PipelineOutput() {
    }
}
