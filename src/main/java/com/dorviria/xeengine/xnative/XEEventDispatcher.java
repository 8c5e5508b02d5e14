package com.dorviria.xeengine.xnative;

public class XEEventDispatcher {
    public XEEventDispatcher() {
    }
    public XEEventDispatcher(Object director, Object dispatcherPointer) {
    }
    public void release() {
    }
}
