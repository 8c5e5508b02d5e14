package com.dorviria.mcamera.mask;

public class FaceBlushFilter extends project.android.imageprocessing.j.b_2 {
    private float mIntensity;
    public FaceBlushFilter() {
    }
    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }
}
