package com.dorviria.pipline.MomoInterface;

public class AudioPlayerListener {
    public AudioPlayerListener() {
    }
}
