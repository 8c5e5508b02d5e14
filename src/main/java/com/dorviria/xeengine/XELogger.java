package com.dorviria.xeengine;

public class XELogger {
    public XELogger() {
    }
    public XELogger(long p0) {
    }
    public void release() {
    }
}
