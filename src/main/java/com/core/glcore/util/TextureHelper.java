// @gen
package com.core.glcore.util;

public class TextureHelper {
    public TextureHelper() {
    }
    public static Object bitmapToTexture(android.graphics.Bitmap p0) {
        return null;
    }
    public static Object bitmapToTexture(com.core.glcore.cv.FrameBuffer p0) {
        return null;
    }
    public static void loadDataToTexture(int p0) {
    }
    public static Object loadDataToTexture(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
