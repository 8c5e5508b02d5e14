package com.dorviria.pipline.MomoInterface;

public class AudioSource {
    public AudioSource() {
    }
}
