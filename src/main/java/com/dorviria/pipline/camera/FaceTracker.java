package com.dorviria.pipline.camera;

public class FaceTracker {
    public FaceTracker() {
    }

    public static class Listener {
        public Listener() {
        }
        public void onError(Exception e) {
        }
        public void onStopError(Exception e) {
        }
        public void onStopped() {
        }
        public void onTimeUpdate(long time) {
        }
    }
}
