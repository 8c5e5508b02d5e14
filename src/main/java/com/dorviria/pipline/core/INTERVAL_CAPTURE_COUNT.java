package com.dorviria.pipline.core;

public class INTERVAL_CAPTURE_COUNT {
    public INTERVAL_CAPTURE_COUNT() {
    }
}
