package com.core.glcore.util;

public class BeautyScoreHelper {
    public BeautyScoreHelper() {
    }
    public static Object detectBeautyScore(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
