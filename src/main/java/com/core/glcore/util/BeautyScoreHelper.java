package com.core.glcore.util;

public class BeautyScoreHelper {
    public BeautyScoreHelper() {
    }
    public static Object detectBeautyScore(Object frame, Object frameResult, Object rotateDegree) {
        return null;
    }
}
