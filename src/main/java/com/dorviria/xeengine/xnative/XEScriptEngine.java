package com.dorviria.xeengine.xnative;

public class XEScriptEngine {
    public XEScriptEngine() {
    }
    public long getNativeHandle() {
        return 0L;
    }
    public void release() {
    }
}
