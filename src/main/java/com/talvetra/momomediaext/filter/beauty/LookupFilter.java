package com.talvetra.momomediaext.filter.beauty;

public class LookupFilter extends project.android.imageprocessing.j.b_2 {
    private float mIntensity;
    private String mLookupPath;
    public LookupFilter() {
    }
    public void setIntensity(float p0) {
        mIntensity = p0;
    }
    public void setLookupPath(String p0) {
        mLookupPath = p0;
    }
}
