package com.dorviria.piplinemomoext;

public class ExtendedCodecFactory {
    public ExtendedCodecFactory() {
    }
    public static Object create(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
