package com.talvetra.momomediaext.filter.beauty;

public class EffectListeners {
    private static java.lang.String mBeautyModel;
    public EffectListeners() {
    }
    public static void setBeautyModel(java.lang.String p0) {
        mBeautyModel = p0;
    }
}
