package com.talvetra.velib.filter.base;

public class GlTwoInputFilter {
    public GlTwoInputFilter() {
    }
    public GlTwoInputFilter(int p0) {
    }
    protected java.lang.String getFragmentShader() {
        return null;
    }
}
