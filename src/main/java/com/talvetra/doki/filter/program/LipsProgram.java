package com.talvetra.doki.filter.program;

public class LipsProgram {
    public LipsProgram() {
    }
    public Object setTextureId(java.lang.Object p0) {
        return null;
    }
}
