package com.dorviria.piplinemomoext;

public class SourceFactory {
    public SourceFactory() {
    }
    public static Object createCameraSource(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public static Object createImageSource(java.lang.Object p0) {
        return null;
    }
    public static Object createScreenSource() {
        return null;
    }
}
