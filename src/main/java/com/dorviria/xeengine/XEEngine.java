package com.dorviria.xeengine;

public class XEEngine {
    public XEEngine() {
    }
    private static final XEEngine INSTANCE = new XEEngine();

    public static XEEngine getInstance() {
        return INSTANCE;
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
