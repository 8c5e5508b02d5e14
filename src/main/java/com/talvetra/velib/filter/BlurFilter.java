package com.talvetra.velib.filter;

import com.talvetra.velib.filter.base.GlFilter;

/** Gaussian blur of the given radius. */
public class BlurFilter extends GlFilter {
    private float radius;
    private String mConfig;

    public BlurFilter() {
    }

    public BlurFilter(float radius) {
        this.radius = radius;
    }

    public void setConfig(String config) {
        mConfig = config;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
