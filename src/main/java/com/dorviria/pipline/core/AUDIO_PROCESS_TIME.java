package com.dorviria.pipline.core;

public class AUDIO_PROCESS_TIME {
    public AUDIO_PROCESS_TIME() {
    }
}
