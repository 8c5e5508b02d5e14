package com.dorviria.pipline.core;

public class AUDIO_ENCODE_TIME {
    public AUDIO_ENCODE_TIME() {
    }
}
