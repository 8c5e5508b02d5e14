package com.dorviria.pipline.MomoInterface.control;

public class PipelineControl {
    public PipelineControl() {
    }
}
