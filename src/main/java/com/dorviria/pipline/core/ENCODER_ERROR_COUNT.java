package com.dorviria.pipline.core;

public class ENCODER_ERROR_COUNT {
    public ENCODER_ERROR_COUNT() {
    }
}
