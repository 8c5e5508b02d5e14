package com.dorviria.xeengine.lua;

public class XELuaEngine {
    public XELuaEngine() {
    }
    public XELuaEngine(Object director, Object luaEnginePointer) {
    }
    public void release() {
    }
}
