package com.dorviria.xeengine.lua;

public class XELuaEngine {
    public XELuaEngine() {
    }
    public XELuaEngine(java.lang.Object p0, java.lang.Object p1) {
    }
    public void release() {
    }
}
