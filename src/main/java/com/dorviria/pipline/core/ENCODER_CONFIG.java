package com.dorviria.pipline.core;

public class ENCODER_CONFIG {
    public ENCODER_CONFIG() {
    }
}
