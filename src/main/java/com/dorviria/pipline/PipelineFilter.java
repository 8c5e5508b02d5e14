package com.dorviria.pipline;

public class PipelineFilter extends project.android.imageprocessing.j.b_2 {
    public PipelineFilter() {
    }
}
