package com.dorviria.pipline.core;

public class RESTART_COUNT {
    public RESTART_COUNT() {
    }
}
