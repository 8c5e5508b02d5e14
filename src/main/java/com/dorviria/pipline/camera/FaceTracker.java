// @gen
package com.dorviria.pipline.camera;

public class FaceTracker {
    public FaceTracker() {
    }

    public static class Listener {
        public Listener() {
        }
    }
}
