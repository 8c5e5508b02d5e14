package com.talvetra.doki.filter.program;

public class NormalOverlayProgram {
    public Object drawMode;
    public Object outputTextureId;
    public NormalOverlayProgram() {
    }
    public Object destroy() {
        return null;
    }
    public Object initialize() {
        return null;
    }
    public Object setHeight(java.lang.Object p0) {
        return null;
    }
    public Object setWidth(java.lang.Object p0) {
        return null;
    }
}
