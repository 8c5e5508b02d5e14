package com.dorviria.pipline.core;

public class AUDIO_DATA_COUNT {
    public AUDIO_DATA_COUNT() {
    }
}
