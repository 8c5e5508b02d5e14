package com.dorviria.pipline.core;

public class OBSOLETED_PUSH {
    public OBSOLETED_PUSH() {
    }
}
