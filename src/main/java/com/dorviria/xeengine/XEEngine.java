// @gen
package com.dorviria.xeengine;

public class XEEngine {
    public XEEngine() {
    }
    public static boolean getInstance() {
        return false;
    }
    public Object isRunning() {
        return null;
    }
    public Object queueEvent(java.lang.Object p0) {
        return null;
    }
    public Object queueTask(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
