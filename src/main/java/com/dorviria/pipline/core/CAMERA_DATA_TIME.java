package com.dorviria.pipline.core;

public class CAMERA_DATA_TIME {
    public CAMERA_DATA_TIME() {
    }
}
