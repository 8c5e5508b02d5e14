package com.talvetra.velib.filter.base;

public class GlFilterGroup {
    private java.lang.String mConfig;
    public GlFilterGroup() {
    }
    public void applyConfig(com.talvetra.velib.model.setting.FilterSetting.Config p0) {
    }
    public void destroy() {
    }
    public void registerFilter(com.talvetra.velib.filter.BlurFilter p0) {
    }
    public void registerFilter(com.talvetra.velib.filter.base.GlFilter p0) {
    }
    public void registerInitialFilter(com.talvetra.velib.filter.base.GlFilter p0) {
    }
    public void registerInitialFilter(com.talvetra.velib.filter.base.GlFilterNode p0) {
    }
    public void registerTerminalFilter(com.talvetra.velib.filter.SharpenFilter p0) {
    }
    public void registerTerminalFilter(com.talvetra.velib.filter.base.GlFilter p0) {
    }
    public void registerTerminalFilter(com.talvetra.velib.filter.base.GlFilterNode p0) {
    }
    public void removeTerminalFilter(com.talvetra.velib.filter.base.GlFilter p0) {
    }
    public void setConfig(java.lang.String p0) {
        mConfig = p0;
    }
}
