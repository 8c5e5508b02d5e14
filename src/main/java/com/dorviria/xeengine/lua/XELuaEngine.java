package com.dorviria.xeengine.lua;

public class XELuaEngine {
    public XELuaEngine() {
    }
    public XELuaEngine(Object p0, Object p1) {
    }
    public void release() {
    }
}
