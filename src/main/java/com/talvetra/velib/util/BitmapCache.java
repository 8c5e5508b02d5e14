package com.talvetra.velib.util;

public class BitmapCache {
    public BitmapCache() {
    }
    public static android.graphics.Bitmap get(java.lang.String p0) {
        return null;
    }
}
