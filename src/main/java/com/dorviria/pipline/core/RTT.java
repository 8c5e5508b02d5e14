package com.dorviria.pipline.core;

public class RTT {
    public RTT() {
    }
}
