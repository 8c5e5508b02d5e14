package com.talvetra.doki.beauty;

public class MakeupProgramFactory {
    public MakeupProgramFactory() {
    }
    public static Object buildMakeupLayers(java.lang.Object p0) {
        return null;
    }
}
