package com.dorviria.pipline.core;

public class OUTPUT_AUDIO_BYTES {
    public OUTPUT_AUDIO_BYTES() {
    }
}
