package com.dorviria.pipline.camera;

public class CameraSession {
    public CameraSession() {
    }

    /** Follows the state of a camera session. */
    public interface CameraListener {
    }
}
