package com.dorviria.pipline.core;

public class DeviceInfo {
    public DeviceInfo() {
    }
    public void log(String msg) {
    }
}
