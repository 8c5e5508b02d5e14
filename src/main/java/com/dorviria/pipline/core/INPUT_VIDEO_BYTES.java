package com.dorviria.pipline.core;

public class INPUT_VIDEO_BYTES {
    public INPUT_VIDEO_BYTES() {
    }
}
