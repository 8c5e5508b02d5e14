package com.talvetra.doki.filter.basic;

public class IntensityInterface {
    public IntensityInterface() {
    }
    public Object setStrength(java.lang.Object p0) {
        return null;
    }
}
