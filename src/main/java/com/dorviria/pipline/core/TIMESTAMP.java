package com.dorviria.pipline.core;

public class TIMESTAMP {
    public TIMESTAMP() {
    }
}
