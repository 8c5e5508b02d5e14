package com.talvetra.momomediaext.filter.beauty;

public class BeautyEngine {
    private static java.lang.String mResourcePath;
    public BeautyEngine() {
    }
    public static void setResourcePath(java.lang.String p0) {
        mResourcePath = p0;
    }
}
