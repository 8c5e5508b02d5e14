package com.dorviria.pipline.core;

public class OUTPUT_VIDEO_BYTES {
    public OUTPUT_VIDEO_BYTES() {
    }
}
