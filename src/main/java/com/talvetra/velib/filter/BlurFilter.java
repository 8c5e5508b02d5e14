package com.talvetra.velib.filter;

public class BlurFilter {
    private java.lang.String mConfig;
    public BlurFilter() {
    }
    public BlurFilter(float p0) {
    }
    public void addTarget(com.talvetra.velib.filter.SharpenFilter p0) {
    }
    public void setConfig(java.lang.String p0) {
        mConfig = p0;
    }
    public void setRadius(java.lang.Object p0) {
    }
}
