package com.dorviria.pipline.core;

public class AUDIO_PTS {
    public AUDIO_PTS() {
    }
}
