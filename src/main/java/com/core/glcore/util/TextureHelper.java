// @gen
package com.core.glcore.util;

public class TextureHelper {
    public TextureHelper() {
    }
    public static int bitmapToTexture(android.graphics.Bitmap p0) {
        return 0;
    }
    public static int bitmapToTexture(com.core.glcore.cv.FrameBuffer p0) {
        return 0;
    }
    public static void loadDataToTexture(int p0) {
    }
    public static Object loadDataToTexture(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
