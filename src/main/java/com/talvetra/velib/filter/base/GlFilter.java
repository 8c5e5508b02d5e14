package com.talvetra.velib.filter.base;

public class GlFilter extends com.talvetra.velib.filter.base.GlFilterChain {
    public Object previousFilter;
    public GlFilter() {
    }
    public void addTarget(com.talvetra.velib.filter.FilterGroup p0) {
    }
    public void addTarget(com.talvetra.velib.filter.base.GlFilter p0) {
    }
    protected java.lang.String getFragmentShader() {
        return null;
    }
}
