package com.talvetra.velib.filter.base;

public class GlFilterChain {
    public GlFilterChain() {
    }
    public Object removeTarget(java.lang.Object p0) {
        return null;
    }
}
