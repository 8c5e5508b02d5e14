package com.dorviria.pipline.core;

public class VIDEO_FRAME_COUNT {
    public VIDEO_FRAME_COUNT() {
    }
}
