package com.dorviria.pipline.core;

public class VIDEO_PTS {
    public VIDEO_PTS() {
    }
}
