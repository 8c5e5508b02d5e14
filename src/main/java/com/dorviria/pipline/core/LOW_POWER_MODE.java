package com.dorviria.pipline.core;

public class LOW_POWER_MODE {
    public LOW_POWER_MODE() {
    }
}
