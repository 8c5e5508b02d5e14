package com.talvetra.velib.image;

public class BitmapCache {
    public BitmapCache() {
    }
    public static Object loadBitmap(boolean p0) {
        return null;
    }
    public static Object loadBitmap(java.lang.String p0) {
        return null;
    }
}
