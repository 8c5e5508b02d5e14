package com.dorviria.piplinemomoext;

public class ExtendedCodecFactory {
    public ExtendedCodecFactory() {
    }
    public static Object create(Object activity, Object pipeline, Object audioSource) {
        return null;
    }
}
