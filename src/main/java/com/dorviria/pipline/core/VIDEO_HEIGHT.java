package com.dorviria.pipline.core;

public class VIDEO_HEIGHT {
    public VIDEO_HEIGHT() {
    }
}
