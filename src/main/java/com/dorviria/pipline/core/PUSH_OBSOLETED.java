package com.dorviria.pipline.core;

public class PUSH_OBSOLETED {
    public PUSH_OBSOLETED() {
    }
}
