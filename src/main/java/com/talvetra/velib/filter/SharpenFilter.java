package com.talvetra.velib.filter;

import com.talvetra.velib.filter.base.GlTwoInputFilter;

/** Unsharp-mask sharpening: slot 0 the image, slot 1 its blur. */
public class SharpenFilter extends GlTwoInputFilter {
    private float amount = 0.5f;
    private float threshold = 0.02f;
    private String mConfig;

    public SharpenFilter() {
        super(2);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setConfig(String config) {
        mConfig = config;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
