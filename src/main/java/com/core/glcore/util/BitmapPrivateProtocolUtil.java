package com.core.glcore.util;

public class BitmapPrivateProtocolUtil {
    public BitmapPrivateProtocolUtil() {
    }
    public static android.graphics.Bitmap getBitmap(String path) {
        return null;
    }
    public static Object saveBitmap(Object path, Object bitmap) {
        return null;
    }
}
