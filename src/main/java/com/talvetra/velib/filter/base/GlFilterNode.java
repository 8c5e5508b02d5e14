package com.talvetra.velib.filter.base;

public class GlFilterNode extends com.talvetra.velib.filter.base.GlFilter {
    public GlFilterNode() {
    }
    public void addTarget(com.talvetra.velib.filter.BlurFilter p0) {
    }
    public void addTarget(com.talvetra.velib.filter.FilterGroup p0) {
    }
    public void addTarget(com.talvetra.velib.filter.SharpenFilter p0) {
    }
}
