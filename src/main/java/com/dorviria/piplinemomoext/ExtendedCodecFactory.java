package com.dorviria.piplinemomoext;

public class ExtendedCodecFactory {
    public ExtendedCodecFactory() {
    }
    public static Object create(Object p0, Object p1, Object p2) {
        return null;
    }
}
