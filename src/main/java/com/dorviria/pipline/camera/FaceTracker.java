package com.dorviria.pipline.camera;

public class FaceTracker {
    public FaceTracker() {
    }

    public static class Listener {
        public Listener() {
        }
        public void onError(Exception p0) {
        }
        public void onStopError(Exception p0) {
        }
        public void onStopped() {
        }
        public void onTimeUpdate(long p0) {
        }
    }
}
