package com.talvetra.momomediaext.filter.beauty;

public class BeautyEngine {
    private static String mResourcePath;
    public BeautyEngine() {
    }
    public static void setResourcePath(String resourcePath) {
        mResourcePath = resourcePath;
    }
}
