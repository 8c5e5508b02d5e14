package com.dorviria.pipline.camera;

public class FaceDetection {
    public FaceDetection() {
    }
}
