package com.dorviria.pipline.camera;

public class CameraStates {
    public CameraStates() {
    }
}
