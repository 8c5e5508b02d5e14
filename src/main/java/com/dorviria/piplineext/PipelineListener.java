package com.dorviria.piplineext;

public class PipelineListener {
    public PipelineListener() {
    }
}
