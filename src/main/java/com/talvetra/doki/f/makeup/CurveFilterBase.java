package com.talvetra.doki.f.makeup;

public class CurveFilterBase {
    public CurveFilterBase() {
    }
    public void onDrawFrame() {
    }
    public Object setCurves() {
        return null;
    }
}
