package com.dorviria.pipline.core;

public class ENQUEUE_COUNT {
    public ENQUEUE_COUNT() {
    }
}
