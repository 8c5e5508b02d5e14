package com.dorviria.pipline.MomoInterface.source;

public interface PipelineSource {
}
