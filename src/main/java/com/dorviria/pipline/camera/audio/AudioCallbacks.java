package com.dorviria.pipline.camera.audio;

public class AudioCallbacks {
    public AudioCallbacks() {
    }

    public static class AudioDataListener {
        public AudioDataListener() {
        }
    }

    public static class PcmCallback {
        public PcmCallback() {
        }
    }

    public static class ProgressListener {
        public ProgressListener() {
        }
    }
}
