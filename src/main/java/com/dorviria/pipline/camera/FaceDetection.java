package com.dorviria.pipline.camera;

public class FaceDetection {
    public FaceDetection() {
    }

    /** Receives the faces a camera source detects. */
    public interface FaceListener {
    }
}
