package com.dorviria.xeengine.xnative;

public class XEEventDispatcher {
    public XEEventDispatcher() {
    }
    public XEEventDispatcher(Object p0, Object p1) {
    }
    public void release() {
    }
}
