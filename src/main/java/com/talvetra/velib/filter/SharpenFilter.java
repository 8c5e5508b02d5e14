package com.talvetra.velib.filter;

public class SharpenFilter {
    private java.lang.String mConfig;
    public SharpenFilter() {
    }
    public void addTarget(com.talvetra.velib.filter.UnsharpMaskFilterGroup p0) {
    }
    public void registerFilterLocation(com.talvetra.velib.filter.BlurFilter p0) {
    }
    public void registerFilterLocation(com.talvetra.velib.filter.base.GlFilterNode p0) {
    }
    public Object registerFilterLocation(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setAmount(java.lang.Object p0) {
    }
    public void setConfig(java.lang.String p0) {
        mConfig = p0;
    }
    public void setThreshold(java.lang.Object p0) {
    }
}
