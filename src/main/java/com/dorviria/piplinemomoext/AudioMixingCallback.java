package com.dorviria.piplinemomoext;

public class AudioMixingCallback {
    public AudioMixingCallback() {
    }
    public void onAudioMixingBegin() {
    }
    public void onAudioMixingError() {
    }
    public void onAudioMixingFinished() {
    }
}
