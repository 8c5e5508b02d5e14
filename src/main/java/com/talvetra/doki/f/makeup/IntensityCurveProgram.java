package com.talvetra.doki.f.makeup;

public class IntensityCurveProgram {
    public IntensityCurveProgram() {
    }
    public IntensityCurveProgram(Object p0) {
    }
    public Object destroy() {
        return null;
    }
}
