package com.talvetra.doki.filter.program;

public class EyeSparkleProgram {
    public EyeSparkleProgram() {
    }
    public Object loadMask(java.lang.Object p0) {
        return null;
    }
    public Object setDrawMode(java.lang.Object p0) {
        return null;
    }
    public Object setFaceParameter(java.lang.Object p0) {
        return null;
    }
    public Object setIntensity(java.lang.Object p0) {
        return null;
    }
    public Object setOutputTextureId(java.lang.Object p0) {
        return null;
    }
}
