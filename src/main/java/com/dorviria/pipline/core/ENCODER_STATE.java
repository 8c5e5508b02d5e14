package com.dorviria.pipline.core;

public class ENCODER_STATE {
    public ENCODER_STATE() {
    }
}
