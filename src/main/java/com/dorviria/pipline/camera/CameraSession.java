package com.dorviria.pipline.camera;

public class CameraSession {
    public CameraSession() {
    }
}
