package com.dorviria.pipline.core;

public class SYSTEM_INFO {
    public SYSTEM_INFO() {
    }
}
