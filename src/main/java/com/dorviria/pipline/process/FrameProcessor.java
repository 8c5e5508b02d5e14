package com.dorviria.pipline.process;

public class FrameProcessor {
    public FrameProcessor() {
    }
}
