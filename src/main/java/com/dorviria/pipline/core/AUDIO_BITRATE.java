package com.dorviria.pipline.core;

public class AUDIO_BITRATE {
    public AUDIO_BITRATE() {
    }
}
