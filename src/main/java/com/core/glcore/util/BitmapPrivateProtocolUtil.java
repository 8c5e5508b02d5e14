package com.core.glcore.util;

public class BitmapPrivateProtocolUtil {
    public BitmapPrivateProtocolUtil() {
    }
    public static android.graphics.Bitmap getBitmap(java.lang.String p0) {
        return null;
    }
    public static Object saveBitmap(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
