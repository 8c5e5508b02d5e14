package com.core.glcore.util;

public class BeautyScoreHelper {
    public BeautyScoreHelper() {
    }
    public static Object detectBeautyScore(Object p0, Object p1, Object p2) {
        return null;
    }
}
