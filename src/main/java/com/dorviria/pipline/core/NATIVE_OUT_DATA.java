package com.dorviria.pipline.core;

public class NATIVE_OUT_DATA {
    public NATIVE_OUT_DATA() {
    }
}
