package com.dorviria.pipline.camera;

public interface CameraListener {
}
