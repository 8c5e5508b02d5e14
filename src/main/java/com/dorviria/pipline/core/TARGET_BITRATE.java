package com.dorviria.pipline.core;

public class TARGET_BITRATE {
    public TARGET_BITRATE() {
    }
}
