package com.dorviria.pipline.MomoInterface.audio;

public class AudioCallback {
    public AudioCallback() {
    }
}
