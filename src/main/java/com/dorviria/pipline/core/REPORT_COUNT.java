package com.dorviria.pipline.core;

public class REPORT_COUNT {
    public REPORT_COUNT() {
    }
}
