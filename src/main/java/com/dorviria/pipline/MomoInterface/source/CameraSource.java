package com.dorviria.pipline.MomoInterface.source;

public class CameraSource {
    public CameraSource() {
    }
}
