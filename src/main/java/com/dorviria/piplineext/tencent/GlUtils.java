package com.dorviria.piplineext.tencent;

public class GlUtils {
    public static int CUBE_BUFFER;
    public static int TEXTURE_BUFFER;
    public GlUtils() {
    }
    public static Object checkGlError(java.lang.Object p0) {
        return null;
    }
    public static Object createProgram(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
