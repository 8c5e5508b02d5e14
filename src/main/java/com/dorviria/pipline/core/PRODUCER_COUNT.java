package com.dorviria.pipline.core;

public class PRODUCER_COUNT {
    public PRODUCER_COUNT() {
    }
}
