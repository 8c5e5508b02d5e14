package com.dorviria.pipline.core;

public class ALL_TIME_CAPTURE_COUNT {
    public ALL_TIME_CAPTURE_COUNT() {
    }
}
