package com.dorviria.pipline.core;

public class NATIVE_ENQUEUE_FAIL {
    public NATIVE_ENQUEUE_FAIL() {
    }
}
