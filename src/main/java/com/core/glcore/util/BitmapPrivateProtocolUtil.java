package com.core.glcore.util;

public class BitmapPrivateProtocolUtil {
    public BitmapPrivateProtocolUtil() {
    }
    public static android.graphics.Bitmap getBitmap(String p0) {
        return null;
    }
    public static Object saveBitmap(Object p0, Object p1) {
        return null;
    }
}
