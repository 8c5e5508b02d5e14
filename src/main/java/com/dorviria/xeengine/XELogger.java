package com.dorviria.xeengine;

public class XELogger {
    public XELogger() {
    }
    public XELogger(long p0) {
    }
    private boolean mLogEnable;
    public void release() {
    }
    public void setLogEnable(boolean enable) {
        mLogEnable = enable;
    }
}
