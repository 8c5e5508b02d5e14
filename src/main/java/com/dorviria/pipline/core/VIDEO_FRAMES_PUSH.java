package com.dorviria.pipline.core;

public class VIDEO_FRAMES_PUSH {
    public VIDEO_FRAMES_PUSH() {
    }
}
