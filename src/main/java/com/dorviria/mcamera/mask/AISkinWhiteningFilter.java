package com.dorviria.mcamera.mask;

public class AISkinWhiteningFilter extends project.android.imageprocessing.j.b_2 {
    private float mSkinLightLevel;
    public AISkinWhiteningFilter() {
    }
    public Object getSkinWhiteningFilter(Object context, Object versionType) {
        return null;
    }
    public void setSkinLightLevel(float skinLightLevel) {
        mSkinLightLevel = skinLightLevel;
    }
}
