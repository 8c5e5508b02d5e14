package com.dorviria.pipline.core;

public class AUDIO_CONFIG {
    public AUDIO_CONFIG() {
    }
}
