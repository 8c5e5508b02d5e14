package com.dorviria.pipline.core;

public class BATTERY_TEMPERATURE {
    public BATTERY_TEMPERATURE() {
    }
}
