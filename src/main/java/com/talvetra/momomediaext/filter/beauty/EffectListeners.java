package com.talvetra.momomediaext.filter.beauty;

public class EffectListeners {
    private static String mBeautyModel;
    public EffectListeners() {
    }
    public static void setBeautyModel(String beautyModel) {
        mBeautyModel = beautyModel;
    }
}
