package com.dorviria.pipline.core;

public class VIDEO_CODEC_INFO {
    public VIDEO_CODEC_INFO() {
    }
}
