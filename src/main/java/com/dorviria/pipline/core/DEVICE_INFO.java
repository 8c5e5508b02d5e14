package com.dorviria.pipline.core;

public class DEVICE_INFO {
    public DEVICE_INFO() {
    }
}
