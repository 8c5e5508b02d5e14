package com.dorviria.xeengine.xnative;

public class XEEventDispatcher {
    public XEEventDispatcher() {
    }
    public XEEventDispatcher(java.lang.Object p0, java.lang.Object p1) {
    }
    public void release() {
    }
}
