package com.dorviria.pipline.core;

public class VIDEO_WIDTH {
    public VIDEO_WIDTH() {
    }
}
