package com.dorviria.pipline.core;

public class AUDIO_ENCODE_COST {
    public AUDIO_ENCODE_COST() {
    }
}
