package com.dorviria.pipline.codec;

public class MomoCodecState {
    public MomoCodecState() {
    }
}
