package com.talvetra.momomediaext.filter.beauty;

public class LookupFilter extends project.android.imageprocessing.j.b_2 {
    private float mIntensity;
    private String mLookupPath;
    public LookupFilter() {
    }
    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }
    public void setLookupPath(String lookupPath) {
        mLookupPath = lookupPath;
    }
}
