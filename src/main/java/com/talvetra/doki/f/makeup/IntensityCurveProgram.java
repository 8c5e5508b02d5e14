package com.talvetra.doki.f.makeup;

public class IntensityCurveProgram {
    public IntensityCurveProgram() {
    }
    public IntensityCurveProgram(Object intensity) {
    }
    public Object destroy() {
        return null;
    }
}
