package com.dorviria.xeengine.audio;

public class IXAudioPlayer {
    public IXAudioPlayer() {
    }
}
