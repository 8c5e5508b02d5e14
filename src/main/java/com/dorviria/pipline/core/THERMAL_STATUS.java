package com.dorviria.pipline.core;

public class THERMAL_STATUS {
    public THERMAL_STATUS() {
    }
}
