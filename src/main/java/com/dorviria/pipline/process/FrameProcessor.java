package com.dorviria.pipline.process;

/** Marks a camera controller that runs frames through its own processing. */
public interface FrameProcessor {
}
