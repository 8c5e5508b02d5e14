package com.dorviria.pipline.mixer.audio;

public class AudioMixSink {
    public AudioMixSink() {
    }

    public static class MixEventListener {
        public MixEventListener() {
        }
        public void onMixEvent(Object p0, int p1, int p2) {
        }
    }
}
