package com.dorviria.pipline.core;

public class NATIVE_ENQUEUE_COUNT {
    public NATIVE_ENQUEUE_COUNT() {
    }
}
